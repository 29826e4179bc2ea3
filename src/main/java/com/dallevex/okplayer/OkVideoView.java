/*
 * A FrameLayout that holds one replaceable player view and forwards playback calls to it.
 * setupPlayer builds a system-player or exo-based render view (exo chooses hardware or software
 * decoding), registers this class's own relay listeners on it and adds it centred. Later start,
 * pause, seek and query calls go through to that view, and each one catches and logs any
 * Throwable. Video size reports from the player are filtered and then drive scaleVideo, which
 * sizes the child to fit or fill the frame. Static state is shared by every instance and set
 * through init(Config): the HTTP client, the debug flag, the domain-to-IP map and the HttpDNS
 * switch.
 */
package com.dallevex.okplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.okplayer.widget.ExoHardRenderView;
import com.dallevex.okplayer.widget.ExoSoftRenderView;
import com.dallevex.okplayer.widget.SystemRenderView;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkVideoView extends FrameLayout implements OkPlayer {
    private final static String TAG = "OkVideoView";
    /**
     * Set only by init(Config) and read through isDebug.
     */
    private static boolean sDebug;
    /**
     * Read by setupPlayer: when true, the shared domain map is passed to each new render view;
     * otherwise null is passed.
     */
    private static boolean sEnableHttpDns = true;
    /**
     * Holds -1 before setupPlayer and again after release; setupPlayer itself never stores -1
     * because it rejects that value.
     */
    private int mDecodeMode = -1;

    /**
     * 1 fits the whole video inside the frame; any other value fills the frame and lets the
     * centred child overflow (see scaleVideo).
     */
    private int mScaleMode = 1;//默认适应屏幕

    //******Renderview总长宽************
    private int mLastRenderViewWidth = -1;
    /**
     * Holds the size last computed by scaleVideo, which setupPlayer reuses as the layout size of
     * the next render view; the initial -1 equals MATCH_PARENT, so the first view fills the frame.
     */
    private int mLastRenderViewHeight = -1;

    //****视频总长宽*************
    private int mLastVideoWidth = 0;
    /**
     * Holds the last accepted video size; 0 means none is known yet, and setScaleMode then skips
     * rescaling.
     */
    private int mLastVideoHeight = 0;


    //******回调接口************

    private OnInfoListener mInfoListener;
    /**
     * These are the caller's listeners, and the render view never holds them: it gets the relay
     * listeners at the end of the class. They can therefore be swapped at any time without
     * touching the player, and release clears them.
     */
    private OnErrorListener mErrorListener;
    private OnCompletionListener mCompletionListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnHandleDecodedAudioDataListener mHandleDecodedAudioDataListener;

    /**
     * Serves as both the child view and the player; it is null before setupPlayer and after
     * release, so every forwarding method checks it.
     */
    private OkPlayer mRenderView;//当player或renderview变化时，会导致该view改变

    /**
     * Set by init or built lazily by getHttpClient.
     */
    private static OkHttpClient sHttpClient;

    /**
     * Settings applied by the static init(Config); a null httpClient or log leaves the current
     * value in place, while debug is always copied.
     */
    public static class Config {
        OkHttpClient httpClient;
        ILog log;
        boolean debug = false;

        public void setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
        }

        public void setLog(ILog log) {
            this.log = log;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }

    public OkVideoView(@NonNull Context context) {
        super(context);
        init();
    }

    public OkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Keeps the screen on while this view is shown and paints black behind letterboxed video.
     */
    private void init() {
        setKeepScreenOn(true);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Replaces the child player with a new one for playerType (0 system, 1 exo) and decodeMode (0
     * hardware, otherwise software, used by exo only). It returns true only when a new view was
     * added. It returns false without change when either argument is -1, or when the current view
     * already has the same type and, for exo, the same mode. For example, calling (1,0) twice
     * makes the second call return false. It also returns false when releasing the old view or
     * building the new one throws.
     */
    public boolean setupPlayer(int playerType, int decodeMode, boolean needCompleteUrl) {
        //低于4.1时，强制使用软解
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16, software decoding is forced before the duplicate check, so a hardware
            // request is compared as software.
            decodeMode = 1;
        }
        // For the system player (type 0), the decode mode is ignored in this comparison.
        if (playerType == -1 || decodeMode == -1
                || (mRenderView != null && mRenderView.getPlayerType() == playerType && (playerType == 0 || decodeMode == mDecodeMode))) {
            return false;
        }
        //只有exo的时候，才会有软硬解区分
        mDecodeMode = decodeMode;
        // mDecodeMode is already updated here, so if release or construction below throws, it
        // keeps the requested mode.
        try {
            if (mRenderView != null) {
                mRenderView.release();
                mRenderView = null;
            }
        } catch (Throwable e) {
            PLog.e(TAG, "release previous error", e);
            return false;
        }
        // Detaches the released view from the layout before the new one is added.
        removeAllViews();
        //0：系统播放器，1：exo播放器（解码模式0为硬解，其余为软解）
        try {
            if (playerType == 0) {
                mRenderView = new SystemRenderView(getContext());
            } else if (playerType == 1) {
                if (decodeMode == 0) {
                    mRenderView = new ExoHardRenderView(getContext(), needCompleteUrl);
                } else {
                    mRenderView = new ExoSoftRenderView(getContext(), needCompleteUrl);
                }
            }
        } catch (Throwable e) {
            PLog.e(TAG, "new error", e);
            return false;
        }
        // The map is static, so it is whichever map any instance set last.
        if (sEnableHttpDns) {
            mRenderView.setDomain2IpMap(sDomain2IpMap);
        } else {
            mRenderView.setDomain2IpMap(null);
        }
        // Relay listeners are registered instead of the caller's, so later setOn...Listener calls
        // take effect without re-registering.
        mRenderView.setOnInfoListener(mOnInfoListener);
        mRenderView.setOnErrorListener(mOnErrorListener);
        mRenderView.setOnCompletionListener(mOnCompletionListener);
        mRenderView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mRenderView.setOnHandleDecodedAudioDataListener(mOnHandleDecodedAudioDataListener);
        // Decoded-audio callbacks start enabled only if a caller listener already exists;
        // setOnHandleDecodedAudioDataListener toggles this later.
        if (mRenderView instanceof IAllowCallbackDecodedAudioData) {
            ((IAllowCallbackDecodedAudioData) mRenderView).allowCallbackDecodedAudioData(mHandleDecodedAudioDataListener != null);
        }
        // Reuses the last scaled size, so a replaced player keeps its on-screen size until its own
        // first size report.
        LayoutParams layoutParams = new LayoutParams(mLastRenderViewWidth, mLastRenderViewHeight);
        layoutParams.gravity = Gravity.CENTER;
        addView((View) mRenderView, layoutParams);
        return true;
    }

    /**
     * Same as the three-argument form, with needCompleteUrl set to true.
     */
    public boolean setupPlayer(int playerType, int decodeMode) {
        return setupPlayer(playerType, decodeMode, true);
    }

    private static Map<String, List<String>> sDomain2IpMap;//关联域名和ip

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        // Writes the static map, which affects render views that any instance creates afterwards;
        // an existing render view keeps the map it received.
        sDomain2IpMap = domain2IpMap;
    }

    /**
     * Takes effect only for render views created by later setupPlayer calls.
     */
    public static void enableHttpDns(boolean isEnable) {
        sEnableHttpDns = isEnable;
    }

    public static boolean isHttpDnsEnable() {
        return sEnableHttpDns;
    }

    //自动缩放视频，默认使用中心对齐
    private void scaleVideo(int videoWidth, int videoHeight) {
        // Does nothing until the view has a parent. Example: in a 1080x720 parent with a 1920x1080
        // video, the ratio is 1.78 and height 720 gives width 1280. Fit mode caps the width at
        // 1080 and the height becomes 607, leaving bars above and below. Fill mode keeps 1280x720,
        // because 1280 is not less than 1080, and the centred child overflows the sides.
        if (mRenderView != null) {
            View renderView = (View) mRenderView;
            if (renderView.getParent() != null) {
                int holderWeight = ((View) renderView.getParent()).getWidth();
                int holderHeight = ((View) renderView.getParent()).getHeight();
                float videoRatio = videoWidth * 1.0f / videoHeight;
                int realHeight = holderHeight;
                int realWidth = (int) (realHeight * videoRatio);
                if (mScaleMode == 1) {//中心适应模式
                    if (realWidth > holderWeight) {
                        realWidth = holderWeight;
                        realHeight = (int) (realWidth / videoRatio);
                    }
                } else if (realWidth < holderWeight) {//裁剪模式，全部填充
                    realWidth = holderWeight;
                    realHeight = (int) (realWidth / videoRatio);
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) renderView.getLayoutParams();
                // Stored so that setupPlayer sizes the next render view the same way.
                mLastRenderViewWidth = realWidth;
                mLastRenderViewHeight = realHeight;
                lp.width = realWidth;
                lp.height = realHeight;
                renderView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Rescales at once only when a video size is already known; otherwise the new mode applies on
     * the next size report.
     */
    public void setScaleMode(int scaleMode) {
        if (scaleMode != mScaleMode) {
            mScaleMode = scaleMode;
            if (mLastVideoWidth > 0 && mLastVideoHeight > 0) {
                scaleVideo(mLastVideoWidth, mLastVideoHeight);
            }
        }

    }

    public int getScaleMode() {
        return mScaleMode;
    }


    @Override
    public void start(String url) {
        try {
            // A null or empty url is ignored. Errors are logged rather than thrown, as in the
            // other forwarding methods.
            if (mRenderView != null && !TextUtils.isEmpty(url)) {
                mRenderView.start(url);
            }
        } catch (Throwable e) {
            PLog.e(TAG, "start error", e);
        }

    }

    @Override
    public void stop() {
        try {
            if (mRenderView != null) {
                mRenderView.stop();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "stop error", e);
        }
    }

    @Override
    public void pause() {
        try {
            if (mRenderView != null) {
                mRenderView.pause();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "pause error", e);
        }
    }

    @Override
    public void resume() {
        try {
            if (mRenderView != null) {
                mRenderView.resume();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "resume error", e);
        }
    }

    @Override
    public void release() {
        // Clears the caller listeners first; the relay listeners stay on the old view until it is
        // released. The last layout size is kept for the next player.
        mInfoListener = null;
        mErrorListener = null;
        mVideoSizeChangedListener = null;
        mCompletionListener = null;
        mHandleDecodedAudioDataListener = null;
        mLastVideoHeight = 0;
        mLastVideoWidth = 0;
        try {
            if (mRenderView != null) {
                mRenderView.release();
                mRenderView = null;
            }
        } catch (Throwable e) {
            PLog.e(TAG, "release error", e);
        }
        // With mRenderView now null, the next setupPlayer always builds a fresh view.
        mDecodeMode = -1;
    }

    @Override
    public int getDuration() {
        try {
            if (mRenderView != null) {
                return mRenderView.getDuration();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "getDuration error", e);
        }
        // Returns -1 when there is no player or the call throws; getCurrentPosition returns 0 in
        // the same cases.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (mRenderView != null) {
                return mRenderView.getCurrentPosition();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "getCurrentPosition error", e);
        }
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        try {
            if (mRenderView != null) {
                mRenderView.seekTo(pos);
            }
        } catch (Throwable e) {
            PLog.e(TAG, "seekTo error", e);
        }
    }

    @Override
    public void setVolume(float volume) {
        try {
            if (mRenderView != null) {
                mRenderView.setVolume(volume);
            }
        } catch (Throwable e) {
            PLog.e(TAG, "setVolume error", e);
        }
    }


    @Override
    public boolean isPlaying() {
        try {
            if (mRenderView != null) {
                return mRenderView.isPlaying();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "isPlaying error", e);
        }
        return false;
    }

    /**
     * 必须在onResume中调用，和VideoView生命周期保持一致
     */
    public void onResume() {
        // Only GL-based render views receive these lifecycle calls; for any other view they do
        // nothing.
        if (mRenderView instanceof GLSurfaceView) {
            ((GLSurfaceView) mRenderView).onResume();
        }
    }

    /**
     * 必须在onPause中调用，和VideoView生命周期保持一致
     */
    public void onPause() {
        if (mRenderView instanceof GLSurfaceView) {
            ((GLSurfaceView) mRenderView).onPause();
        }
    }

    //*******设置监听接口***********

    @Override
    public void setOnInfoListener(OnInfoListener infoListener) {
        mInfoListener = infoListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener handleDecodedAudioDataListener) {
        mHandleDecodedAudioDataListener = handleDecodedAudioDataListener;
        // Tells an existing render view to start or stop delivering decoded audio, depending on
        // whether a listener is now set.
        if (mRenderView instanceof IAllowCallbackDecodedAudioData) {
            ((IAllowCallbackDecodedAudioData) mRenderView).allowCallbackDecodedAudioData(mHandleDecodedAudioDataListener != null);
        }
    }

    //*******获取数据*********
    @Override
    public int getPlayerType() {
        // -1 is the same "no player" value that setupPlayer rejects.
        return mRenderView != null ? mRenderView.getPlayerType() : -1;
    }

    public int getDecodeMode() {
        return mDecodeMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching releases the player and drops all listeners, so a reattached view needs
        // setupPlayer and its listeners set again.
        PLog.e(this, "onDetachedFromWindow");
        release();
        super.onDetachedFromWindow();
    }

    //内部监听器，最终回调给外部
    private final OnInfoListener mOnInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(OkPlayer player, int what, int extra) {
            if (mInfoListener != null) {
                mInfoListener.onInfo(player, what, extra);
            }
        }
    };

    private final OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(OkPlayer player) {
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(player);
            }
        }
    };

    private final OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public void onError(OkPlayer player, int what, int extra) {
            if (mErrorListener != null) {
                mErrorListener.onError(player, what, extra);
            }
        }
    };

    private final OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(OkPlayer player, int width, int height) {
            // Drops zero sizes, and a size equal to the last one triggers neither the callback nor
            // a rescale; the caller is notified before the layout is resized.
            if (width > 0 && height > 0) {//排除0
                if (mLastVideoWidth != width || mLastVideoHeight != height) {
                    mLastVideoWidth = width;
                    mLastVideoHeight = height;
                    if (mVideoSizeChangedListener != null) {
                        mVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
                    }
                    scaleVideo(width, height);

                }
            }
        }
    };

    private final OnHandleDecodedAudioDataListener mOnHandleDecodedAudioDataListener = new OnHandleDecodedAudioDataListener() {
        @Override
        public void onHandleDecodedAudioData(ByteBuffer audioData, long presentationTimeUs) {
            if (mHandleDecodedAudioDataListener != null) {
                mHandleDecodedAudioDataListener.onHandleDecodedAudioData(audioData, presentationTimeUs);
            }
        }
    };


    public SurfaceView getRenderView() {
        // Returns null when the current view is not a SurfaceView, including when there is no
        // view.
        return mRenderView instanceof SurfaceView ? (SurfaceView) mRenderView : null;
    }


    /**
     * 初始化全局参数
     */
    public static void init(Config config) {
        // A null config changes nothing.
        if (config != null) {
            if (config.httpClient != null) {
                sHttpClient = config.httpClient;
            }
            if (config.log != null) {
                PLog.setLogImp(config.log);
            }
            sDebug = config.debug;
        }
    }

    public static OkHttpClient getHttpClient() {
        // When init supplied no client, one is built on first call with 30-second connect, write
        // and read timeouts and up to 30 concurrent requests per host.
        if (sHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            sHttpClient = builder.build();
            sHttpClient.dispatcher().setMaxRequestsPerHost(30);
        }
        return sHttpClient;
    }

    public static boolean isDebug() {
        return sDebug;
    }

}
