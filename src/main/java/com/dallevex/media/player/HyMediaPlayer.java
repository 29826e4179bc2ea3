/*
 * Public player facade: the static init brings up FlvSdk, remote config and the OMX switch once
 * per process, and each instance picks a back end, FlvPlayer when FlvSdk.isSupportNeon() or
 * OMXConfig.isSwitchOn() is true and SysPlayer otherwise, then forwards calls to it. Because mInit
 * is static and set only by init, most playback calls do nothing, return 0 or false, or log an
 * error until init has succeeded, while listener setters are forwarded regardless. The integer
 * constants are codes shared with the back ends: info values, SDK error states, statistics keys
 * and scale types.
 */
package com.dallevex.media.player;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;

import com.duowan.ark.util.L;
import com.dallevex.media.FlvSdk;
import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvRemoteConfig;
import com.dallevex.media.misc.FlvUtils;
import com.dallevex.media.player.omx.OMXConfig;

import org.jetbrains.annotations.NotNull;

public class HyMediaPlayer {
    private static final String TAG = "HyMediaPlayer";

    public static final int MEDIA_INFO_CONNECTED = 1;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 2;
    public static final int MEDIA_INFO_VIDEO_RENDERING_STOP = 3;
    public static final int MEDIA_INFO_VIDEO_SERVICE_RESTART = 4;
    public static final int MEDIA_INFO_STOP = 5;

    /**
     * Status codes that FlvPlayer routes to onError; DECODER_ERROR is the only one that leaves
     * playback marked as running.
     */
    public static final int HY_PLAYER_STATE_DNSERR = 4;
    public static final int HY_PLAYER_STATE_FLVERR = 6;
    public static final int HY_PLAYER_STATE_NETERR = 5;
    public static final int HY_PLAYER_STATE_ABORT = 7;
    public static final int HY_PLAYER_STATE_DECODER_ERROR = 1000;

    /**
     * Keys into the SparseIntArray given to OnStatisticsListener; FlvPlayer fills only keys 5 and
     * 6.
     */
    public static final int HY_PLAYER_STATISTICS_MIN_TIME_KEY = 1;
    public static final int HY_PLAYER_STATISTICS_MAX_TIME_KEY = 2;
    public static final int HY_PLAYER_STATISTICS_AVG_TIME_KEY = 3;
    public static final int HY_PLAYER_STATISTICS_VARIANCE_TIME_KEY = 4;
    public static final int HY_PLAYER_STATISTICS_RENDER_FRAMERATE_KEY = 5; //帧率
    public static final int HY_PLAYER_STATISTICS_DECODE_FRAMERATE_KEY = 6; //帧率


    public static final int SCALE_TYPE_FILL = 0;
    public static final int SCALE_TYPE_CENTER = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int SCALE_TYPE_CENTER_INSIDE = 3;
    /**
     * Shared by every instance: one failed init disables all players, and a later successful init
     * enables them again.
     */
    private static boolean mInit = false;

    private String mUrl = null;

    public interface OnCompletionListener {
        void onCompletion(HyMediaPlayer mp);
    }

    public interface OnInfoListener {
        void onInfo(HyMediaPlayer mp, int info, int extra);
    }

    public interface OnErrorListener {
        boolean onError(HyMediaPlayer mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(HyMediaPlayer mp, int width, int height);
    }

    public interface OnStatisticsListener {
        void onStatisticsInfo(SparseIntArray values);
    }

    public interface CaptureCallback {
        void onFrame(Bitmap bm);
    }

    private AbsPlayer mPlayer;

    public static boolean init(@NotNull Application application) {
        // On SDK failure the method returns false before touching remote config or the decoder
        // setting.
        mInit = FlvSdk.init(application);
        if (!mInit) {
            return mInit;
        }

        // Remote config is refreshed before OMXConfig.init, and the decoder type, 1 or 0, then
        // follows the OMX switch that the constructor also consults.
        FlvRemoteConfig.getInstance().update();

        OMXConfig.init();
        FlvSdk.setDecoderType(OMXConfig.isSwitchOn() ? 1 : 0);

        return mInit;
    }

    public HyMediaPlayer() {
        // The back end is fixed at construction without checking mInit, so a player built before
        // init keeps the choice made then.
        if (FlvSdk.isSupportNeon() || OMXConfig.isSwitchOn()) {
            mPlayer = new FlvPlayer(this);
        } else {
            mPlayer = new SysPlayer(this);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        FlvLog.info(TAG, "setOnErrorListener(%s)", listener == null ? "null" : "not null");
        mPlayer.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        FlvLog.info(TAG, "setOnCompletionListener(%s)", listener == null ? "null" : "not null");
        mPlayer.setOnCompletionListener(listener);
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        FlvLog.info(TAG, "setOnInfoListener(%s)", listener == null ? "null" : "not null");
        mPlayer.setOnInfoListener(listener);
    }

    public void setOnStatisticsListener(OnStatisticsListener onStatisticsListener) {
        FlvLog.info(TAG, "setOnStatisticsListener(%s)", onStatisticsListener == null ? "null" : "not null");
        mPlayer.setOnStatisticsListener(onStatisticsListener);
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mInit) {
            mPlayer.setDisplay(surfaceHolder);
        }
    }

    public int getVideoHeight() {
        return (mInit) ? mPlayer.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return (mInit) ? mPlayer.getVideoWidth() : 0;
    }

    public void start(@NotNull String url) {
        L.info(TAG, "start, %s", url);
        if (!mInit) {
            L.error(TAG, "not init, can not start, %s", url);
            return;
        }

        mPlayer.start(url);
    }

    /**
     * Only stores the URL for the no-argument start; nothing is validated or started here.
     */
    public void setDataSource(@NotNull String url) {
        mUrl = url;
    }

    /**
     * Without a prior setDataSource this throws in debuggable builds and only logs otherwise; with
     * one it takes the same mInit-checked path as start(url).
     */
    public void start() {
        if (mUrl == null) {
            FlvUtils.crashIfDebug("url is empty");
        } else {
            start(mUrl);
        }
    }

    public void release() {
        L.info(TAG, "release");
        if (mInit) {
            mPlayer.release();
        }
    }

    public void setScaleType(int scaleType) {
        if (mInit) {
            mPlayer.setScaleType(scaleType);
        }
    }

    public void stop() {
        L.info(TAG, "stop");
        if (!mInit) {
            L.error(TAG, "not init, can not stop");
            return;
        }

        mPlayer.stop();
    }

    public boolean isPlaying() {
        return (mInit) ? mPlayer.isPlaying() : false;
    }

    public void captureFrame(CaptureCallback captureCallback) {
        FlvUtils.crashIfDebug("not imp yet");
    }

    /*
     * 设置是否开启拉流质量报告
     */
    @Deprecated
    public void setMonitorFlag(int flag) {
        if (mInit) {
            FlvSdk.setMonitorFlag(flag);
        }
    }

    @Deprecated
    public void isActivityAvailable(boolean available) {
        L.info(TAG, "isActivityAvailable(%b)", available);
    }
}
