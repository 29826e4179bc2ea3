/*
 * Plays a stream through the native FlvSdk onto a SurfaceHolder's surface and turns SDK callbacks
 * into HyMediaPlayer listener calls. start registers this object with the SDK and starts the
 * stream at once if a surface is known, otherwise parks the URL until surfaceChanged supplies one;
 * stop and each new start tear the previous stream down first. mStartStopLock serialises start,
 * stop and the deferred start in surfaceChanged, while mCurrentStreamId, zero when nothing runs,
 * filters SDK events so only the current stream reaches the listeners.
 */
package com.dallevex.media.player;

import android.util.SparseIntArray;
import android.view.SurfaceHolder;

import com.duowan.ark.util.L;
import com.dallevex.media.FlvSdk;
import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvUtils;

import org.jetbrains.annotations.NotNull;

public class FlvPlayer extends AbsPlayer implements SurfaceHolder.Callback, FlvSdk.Callback {
    private static String TAG = "FlvPlayer";
    private final static String LOG_TAG = TAG;

    private int mVideoWidth;
    private int mVideoHeight;

    private SurfaceHolder mSurfaceHolder;

    /**
     * Id returned by FlvSdk.start, 0 when no stream is active; the SDK callbacks read it without
     * taking a lock.
     */
    private volatile int mCurrentStreamId = 0;
    private boolean mPlaying = false;

    /**
     * URL waiting for a surface; set only by a start without surface and cleared by the next
     * surfaceChanged, stop or surfaceDestroyed.
     */
    private String mUrl = null;

    private Object mLock = new Object();

    private Object mStartStopLock = new Object();
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mScaleType = HyMediaPlayer.SCALE_TYPE_FILL;

    public FlvPlayer(HyMediaPlayer holder) {
        super(holder);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // Only registers for surface callbacks; the holder itself is recorded later in
        // surfaceChanged, so playback into it cannot begin before that callback arrives.
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public void start(@NotNull String url) {
        L.info(TAG, "start, %s", url);
        synchronized (mStartStopLock) {
            // Tears down any running stream and removes this callback, so a repeated start
            // replaces the stream rather than adding a second one.
            stopCurrentStream();

            FlvSdk.addCallback(this);
            PerfLog.instance().onStart();
            mPlaying = true;
            // With a surface already known, the stream starts now and gets the last surface size;
            // otherwise the URL is parked and surfaceChanged starts it.
            if (mSurfaceHolder != null) {
                mCurrentStreamId = FlvSdk.start(url);
                FlvSdk.setOutputSurface(mCurrentStreamId, mSurfaceHolder.getSurface(), mSurfaceWidth, mSurfaceHeight);
                mUrl = null;
            } else {
                mUrl = url;
            }
            L.info(TAG, "HyMediaPlayer start, currentStreamId:%d", mCurrentStreamId);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    @Override
    public void stop() {
        L.info(TAG, "stop");
        synchronized (mStartStopLock) {
            mPlaying = false;
            mUrl = null;

            stopCurrentStream();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    private void stopCurrentStream() {
        L.info(TAG, "stopCurrentStream, id: %d", mCurrentStreamId);
        // The callback is removed whether or not a stream was running; start adds it again every time.
        if (mCurrentStreamId != 0) {
            FlvSdk.stop(mCurrentStreamId);
            FlvSdk.setOutputSurface(mCurrentStreamId, null, 0, 0);
        }
        FlvSdk.removeCallback(this);

        // Resetting to 0 also widens notifyStatus, which filters by stream id only while the id is
        // non-zero.
        mCurrentStreamId = 0;
        mVideoHeight = 0;
        mVideoWidth = 0;
    }


    public void surfaceCreated(SurfaceHolder holder) {
        L.info(LOG_TAG, "surfaceCreated " + "holder=" + holder + " (static=" + mSurfaceHolder + ")");

        // mSurfaceHolder is set in surfaceChanged and cleared in surfaceDestroyed, so reaching
        // here with it set means a second surface was created before the first was destroyed.
        if (mSurfaceHolder != null) {
            throw new RuntimeException("sSurfaceHolder is already set");
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        L.info(LOG_TAG, "surfaceChanged fmt=" + format + " size=" + w + "x" + h + " holder=" + holder);

        mSurfaceWidth = w;
        mSurfaceHeight = h;

        synchronized (mStartStopLock) {
            mSurfaceHolder = holder;
            // A start that came before any surface runs here; the new stream is then bound to this
            // holder below, using this call's size.
            if (mUrl != null) {
                mCurrentStreamId = FlvSdk.start(mUrl);
                mUrl = null;
            }
        }

        if (mCurrentStreamId != 0) {
            FlvSdk.setOutputSurface(mCurrentStreamId, holder.getSurface(), w, h);
        }
        updateScaleType();
    }

    private void updateScaleType() {
        L.info(TAG, "setScaleType:surfaceWidth:%d,surfaceHeight:%d,videoWidth:%d,videoHeight:%d,mScaleType:%d",
                mSurfaceWidth, mSurfaceHeight, mVideoWidth, mVideoHeight, mScaleType);
        if (mSurfaceWidth != 0 && mSurfaceHeight != 0 && mVideoWidth != 0 && mVideoHeight != 0
                && mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
        }
    }


    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(LOG_TAG, "surfaceDestroyed holder=" + holder);

        // The stream keeps running without output; a later surfaceChanged binds it to the new
        // surface, while a parked URL is dropped by clearing mUrl.
        if (mCurrentStreamId != 0) {
            FlvSdk.setOutputSurface(mCurrentStreamId, null, 0, 0);
        }

        mSurfaceHolder = null;
        mUrl = null;
        mSurfaceHeight = 0;
        mSurfaceWidth = 0;
    }

    @Override
    public void notifyStatus(int streamId, int status) {
        FlvLog.info(LOG_TAG, String.format("streamId: %d, status: %d", streamId, status));
        // Status events for a stream other than the current one are ignored.
        if (mCurrentStreamId != 0 && streamId != mCurrentStreamId) {
            return;
        }
        // Status 0 and 1 map to MEDIA_INFO_STOP and MEDIA_INFO_CONNECTED, 3 to completion, the
        // HY_PLAYER_STATE error codes to onError, 48/49 and 50 to rendering start and stop; 2 is
        // accepted and ignored, and any other value crashes debug builds.
        switch (status) {
            case 0: {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mHolder, HyMediaPlayer.MEDIA_INFO_STOP, 0);
                }
            }
            break;
            case 1: {
                PerfLog.instance().onConnect();
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mHolder, HyMediaPlayer.MEDIA_INFO_CONNECTED, 0);
                }
            }
            break;
            case 2: {
            }
            break;
            case 3: {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mHolder);
                }
                mPlaying = false;
            }
            break;
            case HyMediaPlayer.HY_PLAYER_STATE_DNSERR:
            case HyMediaPlayer.HY_PLAYER_STATE_NETERR:
            case HyMediaPlayer.HY_PLAYER_STATE_FLVERR:
            case HyMediaPlayer.HY_PLAYER_STATE_ABORT:
            case HyMediaPlayer.HY_PLAYER_STATE_DECODER_ERROR: {
                onError(status, 0);
            }
            break;
            case 48:
            case 49: { //显示首帧
                // Render events are forwarded only while playing, so ones arriving after stop,
                // completion or a non-decoder error are dropped.
                if (mPlaying && mOnInfoListener != null) {
                    L.info(TAG, "renderStart");
                    mOnInfoListener.onInfo(mHolder, HyMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
            break;
            case 50: {
                if (mPlaying && mOnInfoListener != null) {
                    L.info(TAG, "renderStop");
                    mOnInfoListener.onInfo(mHolder, HyMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_STOP, 0);
                }
            }
            break;
            default:
                FlvUtils.crashIfDebug("unknown status!");
                break;
        }
    }

    @Override
    public void report(int streamId, int value) {
    }

    @Override
    public void notifyVideoSize(int streamId, int w, int h) {
        // Size events for other streams are discarded; matching ones update the values
        // getVideoWidth and getVideoHeight return before the listener is told.
        if (mCurrentStreamId == streamId) {
            L.info(TAG, "onVideoSizeChanged(%d, %d)", w, h);
            mVideoWidth = w;
            mVideoHeight = h;
            updateScaleType();
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mHolder, w, h);
            }
        }
    }

    @Override
    public void reportQuality(int streamId, int bitrate, int frameRate) {
        // The first value goes under the render frame-rate key and the second under the decode
        // key, and a fresh array is built for each report.
        if ((mPlaying) && mOnStatisticsListener != null) {
            L.info(TAG, "onReport, fps: %d, actual: %d", bitrate, frameRate);
            SparseIntArray values = new SparseIntArray();
            values.put(HyMediaPlayer.HY_PLAYER_STATISTICS_RENDER_FRAMERATE_KEY, bitrate);
            values.put(HyMediaPlayer.HY_PLAYER_STATISTICS_DECODE_FRAMERATE_KEY, frameRate);

            mOnStatisticsListener.onStatisticsInfo(values);
        }
    }

    private void onError(int errCode, int errCode4Is) {
        // Errors reach the listener only while playing, and its boolean result is not used. A
        // decoder error leaves mPlaying true, so later errors and render events still get through;
        // any other error stops forwarding them.
        if (mOnErrorListener != null && mPlaying) {
            mOnErrorListener.onError(mHolder, errCode, errCode4Is);
        }

        if (errCode != HyMediaPlayer.HY_PLAYER_STATE_DECODER_ERROR) {
            mPlaying = false;
        }
    }

    /*
     * 设置是否开启拉流质量报告
     */
    public void setMonitorFlag(int flag) {
        FlvSdk.setMonitorFlag(flag);
    }

    public void isActivityAvailable(boolean available) {
        L.info(TAG, "isActivityAvailable(%b)", available);
    }

    @Override
    public void release() {
        L.info(TAG, "release");
    }
}
