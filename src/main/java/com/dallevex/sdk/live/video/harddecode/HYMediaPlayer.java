/*
 * Front end of the player that picks a hard- or soft-decoding HYMVideoPlayer and forwards
 * playback, layout, listener and VR calls to it. The public factory chooses the decoder from the
 * config's mime and hard-decode switches. The package-private constructor always builds a
 * hard-decoding player for a given Surface. start() needs a data source set first and queues the
 * matching stopPlay on mCleanup, which stop() flushes. updateMediaConfig refreshes description,
 * mime and VR style without rebuilding the player.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

public class HYMediaPlayer
{
    static final String TAG = "HYMediaPlayer";
    /**
     * Also read by HYMVideoRender as the length of each statistics window.
     */
    public static final long LogIntervalInMs = 5000;

    private HYMVideoPlayer mVideoPlayer;

    private HYMediaConfig mMediaConfig;
    private OnErrorListener mErrorListener;

    /**
     * Kept here so that a layout added later through addVideoLayout gets the last mode set.
     */
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    private HYMDataSource mDataSource = null;
    private HYMCleanup mCleanup = new HYMCleanup("MediaPlayer");

    private String mMime = null;
    private String mDescription = " ";

    public interface OnErrorListener {
        void onError(HYConstant.LivePlayerError error);
    }

    public interface OnScreenshotListener {
        void onScreenshot(Bitmap bitmap);
    }

    /**
     * Only onRenderStart is abstract; the other callbacks have empty default bodies, so
     * implementers override just what they need.
     */
    public static abstract class OnRenderListener {
        public abstract void onRenderStart();
        public void onRenderStop(long time) {}
        public void onRenderingInfo(int width, int height, int pixFormat, int rotation) {}
        public void onRenderDestroy() {};
    }

    public interface OnVideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnVideoFormatListener{
        void onVideoFormatChanged(MediaFormat objMediaFormat);
    }

    public interface OnMonitorListener {
        void  onFirstFrameRendering(int mediaType, long time);
    }

    public interface OnSeiDataListener {
        void onSeiData(byte[] result, int size, int pts, int videoType, int sei_type);
    }

    public static HYMediaPlayer create(HYMediaConfig config, OnErrorListener listener) {
        return new HYMediaPlayer(config, listener);
    }

    public void setDataSource(HYMDataSource dataSource) {
        mDataSource = dataSource;
        mVideoPlayer.setDataSource(dataSource);
        YCLog.info(TAG, "setDataSource " + mDescription);
    }

    public void addVideoLayout(Context context, HYMVideoLayout layout) {
        // The mode is applied after the player has been given the layout, and it is also stored on
        // the layout for any view it receives later.
        mVideoPlayer.addVideoLayout(context, layout);

        //更新缩放模式
        layout.setVideoScaleMode(mScaleMode);
    }

    public void postRequestlayout() {
    }

    public void removeVideoLayout(HYMVideoLayout layout) {
        mVideoPlayer.removeVideoLayout(layout);
    }

    public void enableVideoRender(boolean enable) {
        mVideoPlayer.enableRender(enable);
    }

    public void getScreenshot(OnScreenshotListener screenshotListener) {
        //截图
        mVideoPlayer.getScreenshot(screenshotListener);
    }

    /**
     * Stores the mode for later addVideoLayout calls, even when layout is null.
     */
    public void setVideoScaleMode(HYMVideoLayout layout, HYConstant.ScaleMode mode) {
        mScaleMode = mode;
        //保存后设置缩放模式
        if(layout != null)
            layout.setVideoScaleMode(mode);
    }

    public void start() {
        // Without a data source nothing starts, and no stop action is queued for this call.
        if (mDataSource == null) {
            YCLog.error(TAG, "start error data source is null");
            return;
        }

        //解码&渲染
        mVideoPlayer.startPlay();

        //释放保证顺序
        mCleanup.push("start", new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.stopPlay();
            }
        });
    }

    public void stop() {
        // mCleanup only receives entries from start(), so the player's stopPlay is reached through
        // here rather than called directly.
        mCleanup.flush();
    }

    public void release() {
        mVideoPlayer.release();
    }

    public void updateMediaConfig(HYMediaConfig config) {
        YCLog.info(TAG, "updateMediaConfig:" + config);
        // Replaces the stored config but keeps the existing player. A mime change here therefore
        // does not switch between hard and soft decoding; it only updates the mime and the
        // resize-reset flag on a hard-decoding player.
        mMediaConfig = config;
        mDescription = " " + mMediaConfig.getString(HYMediaConfig.KEY_DESCRIPTION);
        mMime = mMediaConfig.getString(HYMediaConfig.KEY_MIME);

        if(mVideoPlayer instanceof HYMHardVideoPlayer) {
            ((HYMHardVideoPlayer) mVideoPlayer).setMIME(mMime);
            ((HYMHardVideoPlayer) mVideoPlayer).enableResetDecoderIfSizeChanged(mMediaConfig.getBoolean(HYMediaConfig.KEY_RESETDECODERIFSIZECHANGED));
        }

        //更新VRStyle
        HYConstant.VRStyle vrStyle = (HYConstant.VRStyle) config.getObject(HYMediaConfig.KEY_VRSTYLE);
        // A config without a VR style entry leaves the player's current style unchanged.
        if (vrStyle != null) {
            mVideoPlayer.setVRStyle(vrStyle);
        }
    }

    public long getRendrPTS() {
        return mVideoPlayer != null ? mVideoPlayer.getRenderPTS() : 0;
    }
    
    public void setUseDoubleScreen(boolean doubleScreen){
        mVideoPlayer.setUseDoubleScreen(doubleScreen);
    }
    public void setUseAsteroid(boolean useAsteroid){
        mVideoPlayer.setUseAsteroid(useAsteroid);
    }
    public void setRotate(float angleX, float angleY, float angleZ) {
        mVideoPlayer.setRotate(angleX, angleY, angleZ);
    }
    public void setScale(float scale){
        mVideoPlayer.setScale(scale);
    }

    private void createPlayer(boolean isHardDecode) {
        YCLog.info(TAG, "create player hard:" + isHardDecode + " config:" + mMediaConfig);

        if (isHardDecode) {
            mVideoPlayer = new HYMHardVideoPlayer(mMediaConfig, mErrorListener);
        } else {
            mVideoPlayer = new HYMSoftVideoPlayer(mMediaConfig, mErrorListener);
        }
    }

    private boolean isHardDecode(String mime) {
        //判断是否硬解
        boolean hardDecode = false;
        // Example: a mime of H.264 or none with hardDecode true gives hard decoding, and H.265
        // also needs hevcHardDecode true. Any other mime, or a missing switch, falls to false and
        // selects the soft player.
        if (mime.equals(HYMConstant.CODEC_H264_MIME) || mime.equals(HYMConstant.CODEC_NONE)) {
            hardDecode = mMediaConfig.getBoolean(HYMediaConfig.KEY_HARDDECODE);
        } else if (mime.equals(HYMConstant.CODEC_H265_MIME)) {
            hardDecode = mMediaConfig.getBoolean(HYMediaConfig.KEY_HARDDECODE) && mMediaConfig.getBoolean(HYMediaConfig.KEY_HEVC_HARDDECODE);
        }
        return hardDecode;
    }

    /**
     * The config must be stored before createPlayer, which reads it through isHardDecode and
     * passes it to the new player.
     */
    private HYMediaPlayer(HYMediaConfig config, OnErrorListener listener) {
        VideoDecoderCenter.useNewDecoder(true);
        mMediaConfig = config;
        mDescription = " " + mMediaConfig.getString(HYMediaConfig.KEY_DESCRIPTION);
        mMime = mMediaConfig.getString(HYMediaConfig.KEY_MIME);
        mErrorListener = listener;
        createPlayer(isHardDecode(mMime));
    }

    /**
     * Builds its own config holding only mime and Surface, and always creates a hard-decoding
     * player with no error listener. mDescription is used as given, without the leading space the
     * other constructor adds.
     */
    HYMediaPlayer(String description, String mime, Surface surface) {
        VideoDecoderCenter.useNewDecoder(true);
        mDescription = description;
        mMediaConfig = new HYMediaConfig();
        mMediaConfig.setString(HYMediaConfig.KEY_MIME, mime);
        mMediaConfig.setSurface(surface);
        mVideoPlayer = new HYMHardVideoPlayer(mMediaConfig, null);
    }

    /**
     * Goes straight to the player; mErrorListener keeps the listener passed at creation.
     */
    public void setErrorListener(OnErrorListener listener) {
        mVideoPlayer.setErrorListener(listener);
    }

    public void setRenderListener(OnRenderListener listener) {
        mVideoPlayer.setRenderListener(listener);
    }

    public void setSeiDataListener(OnSeiDataListener listener) {
        mVideoPlayer.setSeiDataListener(listener);
    }

    public void setVideoSizeListener(OnVideoSizeListener listener) {
        mVideoPlayer.setVideoSizeListener(listener);
    }

    public void setVideoFormatListener(OnVideoFormatListener objOnVideoFormatListner){
        mVideoPlayer.setVideoFormatListener(objOnVideoFormatListner);
    }

    public void setMonitorListener(OnMonitorListener objOnMonitorListener) {
        mVideoPlayer.setMonitorListener(objOnMonitorListener);
    }
}
