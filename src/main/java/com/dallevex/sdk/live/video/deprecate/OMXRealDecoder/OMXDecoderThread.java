/*
 * Runs an Android MediaCodec hardware video decoder on a dedicated looper thread and drives it
 * entirely from handler messages: open, per-frame decode, flush, surface changes, screenshots and
 * close. Frames are pulled from an OMXDecoderDataPool, queued with
 * dequeueInputBuffer/queueInputBuffer, and each decoded output is released straight to the
 * configured Surface. That Surface is either a view surface or an offscreen one managed by
 * OMXOffScreenSurface. A decoder may be pre-created as a backup and is then adopted as the live
 * decoder by the next open. An OMXWatchdog times every handled message. Errors, stalls and render
 * start/stop go through an internal callback built in run(), which fans out to registered
 * OMXCallback listeners. Decoder fields are not lock-guarded, so the thread must be started before
 * getHandler returns non-null, and decoder work runs from its messages.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.FPSHelper;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.deprecate.OMXCrashDetect;
import com.dallevex.sdk.live.video.deprecate.OMXDecoderRank;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Thread subclass whose run() raises its priority, creates the Looper, Handler and internal
 * callback, then blocks in Looper.loop processing messages.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OMXDecoderThread extends Thread {
    /**
     * Named values for mCodecStstus, which the code writes as literals: 0 after open or on an
     * error exit, 1 while a frame is being decoded, 2 when realClose had to fall back to a bare
     * release.
     */
    public static final int CODEC_STATUS_STOPED = 0;
    public static final int CODEC_STATUS_RUNNING = 1;
    public static final int CODEC_STATUS_RELEASE = 2;

    /**
     * Mirror the MediaCodec.INFO_* codes returned by dequeueOutputBuffer; the decode loops compare
     * outIdx against them.
     */
    private final static int INFO_TRY_AGAIN_LATER = -1;
    private final static int INFO_OUTPUT_FORMAT_CHANGED = -2;
    private final static int INFO_OUTPUT_BUFFERS_CHANGED = -3;

    /**
     * Log tag shared by every message in this class.
     */
    private static String TAG = "KWMediaModule/Decoder";

    /**
     * Message what codes dispatched in the Handler built in run(); a code with no branch there
     * makes handleMessage return false without doing any work.
     */
    public static int MSG_SET_EXTRA_HEAD = 0;
    public static int MSG_OPEN_VIDEO_DEC = 1;
    public static int MSG_DECODE_VIDEO = 2;
    public static int MSG_CLOSE_VIDEO = 3;
    public static int MSG_SET_SURFACE = 4;
    public static int MSG_DECODE_VIDEO_REVERT = 5;
    public static int MSG_DECODE_FLUSH = 6;
    public static int MSG_PERHAPS_DECODER = 7;
    public static int MSG_SURFACE_CHANGED = 8;
    public static int MSG_SURFACE_REDRAW = 9;
    public static int MSG_SURFACE_DESTROYED = 10;
    public static int MSG_INIT_OFFSCREEN = 11;
    public static int MSG_GET_SCREENSHOT = 12;
    public static int MSG_INIT_OFFSCREEN_STATUS = 13;
    public static int MSG_SURFACE_UNLINK = 14;
    public static int MSG_SET_OFFSCREEN_SURFACE = 15;

    /**
     * Static, so all instances share the current view surface and the prepared offscreen surface;
     * close() on any instance nulls mSurface for the others as well.
     */
    private static Surface mSurface = null;
    private static Surface mOffscreenSurface = null;

    private Handler mHandler;
    /**
     * mDecoder is the live codec fed by decodeVideo; mBakDecoder is a pre-created codec that
     * realInitCodec or openOffscreenVideoDec promotes into mDecoder, clearing the backup reference
     * afterwards.
     */
    private MediaCodec mDecoder;
    private MediaCodec mBakDecoder;
    /**
     * Holds the render-stop check scheduled at first render; open paths replace it with a fresh
     * Timer that has no task yet.
     */
    private Timer mTimer;
    private OMXAgent.OMXCallback mCallback;
    /**
     * Called by the watchdog when handling one message takes too long; it reports error stage 2,
     * and needChangeDecoder is false only if the stalled message was MSG_CLOSE_VIDEO.
     */
    private OMXWatchdog.WatchdogCallback mWatchdogCallback = new OMXWatchdog.WatchdogCallback() {
        @Override
        public void onWatchdogApiTimerOut(int what) {
            YCLog.error(TAG, "Call OMX API time out! msg.what:" + what);
            mCallback.onHardDecoderError(2, mCodecType, !mEnterCloseApi);
            mCallback.onHardDecoderCloseError();
            mWatchdog.stopApiWatchdog();
        }
    };
    /**
     * Listeners that receive every mCallback event; all iteration, add and remove happen under
     * synchronized(this).
     */
    private ArrayList<OMXAgent.OMXCallback> mCallbackList;
    /**
     * PTS of each input queued, in order; each output removes the head, so outputs are paired with
     * inputs first-in first-out rather than by presentationTimeUs.
     */
    LinkedList<Long> mPtsQueue;

    private OMXDecoderDataPool mPool;
    private OMXWatchdog mWatchdog;

    /**
     * True from the first output after an open or reset until realClose, setSurface,
     * MSG_SURFACE_UNLINK or the stop timer clears it; retryDecode uses it to choose between a 0 ms
     * and a 20 ms delay.
     */
    private volatile boolean mRendering = false;
    /**
     * True until the first render after each realClose; it selects error stage 0 (before first
     * render) or 1 (after) and is passed to onDecoderStart.
     */
    private volatile boolean mFirstRendering = true;
    /**
     * Wall-clock ms of the last decoded output, read by the stop-check timer thread.
     */
    private long mLastRenderTimestamp = 0;
    /**
     * Decoders whose release threw twice in realClose are kept here instead of being dropped.
     */
    private ArrayList<MediaCodec> mUnRecycleDecoder = new ArrayList<>();
    /**
     * Set by onHardDecoderError; while set, MSG_DECODE_VIDEO is ignored until the next
     * MSG_OPEN_VIDEO_DEC clears it.
     */
    private boolean mChanged2Soft = false;

    @SuppressLint("NewApi")
    private MediaCodec.BufferInfo mBufInfo;
    /**
     * Input buffer array of the codec currently in use, indexed by the value dequeueInputBuffer
     * returns; nulled by realClose.
     */
    private ByteBuffer[] mInputBuffers = null;
    /**
     * Surface the live decoder was configured with; rebootCodecIfNeed rebuilds the codec whenever
     * it differs from mSurface.
     */
    private Surface mConfigureSurface = null;
    private int mCodecType = 0;
    /**
     * Starts at -1 so it matches no codec type until a backup decoder has been created.
     */
    private int mBakupCodecType = -1;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Diagnostic counters reported and reset by printLog; mFrmIdx also counts outputs since the
     * last open for the 200-frame log cadence.
     */
    private int mDequeueFailCount = 0;
    private int mThrowBFrameCount = 0;
    private int mInputCount = 0;
    private int mFrmIdx = 0;
    /**
     * Value of mFrmIdx at the first render, passed to onOMXRenderEnd.
     */
    private int mFirstFrmIdx = 0;
    /**
     * Copy of the last codec-config header, queued again after each flush, rebuild or re-init,
     * because a new or flushed codec no longer has it.
     */
    private byte[] mHeader;
    private int mHeaderLen;
    /**
     * True only while MSG_CLOSE_VIDEO is being handled; reset at the start of every message.
     */
    private volatile boolean mEnterCloseApi;

    /**
     * Handshake between MSG_SET_SURFACE on this thread and a caller blocked in
     * waitUntilSurfaceSetup.
     */
    public Object mSetSurfaceLock = new Object();
    private volatile boolean mSurfaceSetup = false;

    /**
     * Raw status value (see CODEC_STATUS_*); it is only written here and logged by realClose.
     */
    private int mCodecStstus = 0;
    private OMXAgent.OMXMonitorCallback mMonitorCallback;
    private OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback;

    /**
     * Handshake between the asynchronous screenshot callback and a caller blocked in
     * waitUntilGetScreenShot; the bitmap is read after the lock is released.
     */
    public Object mScreenShotLock = new Object();
    private volatile boolean mScreenShot = false;
    private Bitmap mScreenShotBitmap;

    /**
     * Registers the pool listener and creates the watchdog; the Handler and mCallback do not exist
     * until run() executes on the new thread.
     */
    public OMXDecoderThread(OMXDecoderDataPool pool) {
        mContinueDequeueFailNum = 0;
        mCallbackList = new ArrayList<OMXAgent.OMXCallback>();
        mPtsQueue = new LinkedList<Long>();
        mPool = pool;
        mPool.setListener(mListener);
        mWatchdog = new OMXWatchdog(mWatchdogCallback);
    }

    /**
     * Returns null until run() has created the Handler, so callers must wait for the thread to
     * start before posting messages.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void setOMXMonitorCallback(OMXAgent.OMXMonitorCallback monitorCallback) {
        mMonitorCallback = monitorCallback;
    }

    public void setOMXPTSNotifyCallback(OMXAgent.OMXPTSNotifyCallback callback) {
        mOMXPTSNotifyCallback = callback;
    }

    private OMXAgent.OnVideoRenderPtsListener mVideoRenderPtsListenr;

    public void setOnVideoRenderPtsListener(OMXAgent.OnVideoRenderPtsListener listener) {
        mVideoRenderPtsListenr = listener;
    }

    /**
     * Pool risk notifications: onRiskThrowData reports the hardware decoder as slow, and
     * onRiskRelieve reports start again. Both are ignored while no decoder exists.
     */
    private OMXDecoderDataPool.ISwitchWorkQueueListener mListener = new OMXDecoderDataPool.ISwitchWorkQueueListener() {

        @Override
        public void onRiskThrowData() {
            YCLog.info(TAG, "onRiskThrowData");
            if (null != mCallback && null != mDecoder) {
                mCallback.onHardDecoderSlow();
            }
        }

        @Override
        public void onRiskRelieve() {
            YCLog.info(TAG, "onRiskRelieve");
            if (null != mCallback && null != mDecoder) {
                mCallback.onDecoderStart(mCodecType, mFirstRendering);
            }
        }
    };

    /**
     * Pending revert-decode messages are dropped first, so none of them runs against the codec
     * after it has been flushed or rebuilt.
     */
    private void handleSwitchWorkQueue() {
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        handleDecoderFlush();
    }

    /**
     * Where flushing is unsupported, the codec is rebuilt instead, keeping size and surface. In
     * both cases the saved header is queued again before new frames. Exceptions here are
     * logged and not rethrown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleDecoderFlush() {
        try {
            YCLog.info(TAG, "begin to switch work queue");
            // Without a decoder nothing is flushed and the header is not re-queued; the saved
            // header is replayed later by the open paths.
            if (null != mDecoder) {
                if (codecNeedsFlushWorkaround()) {
                    YCLog.info(TAG, "this phone can not flush,so rebuild codec");
                    realClose(false);
                    realInitCodec();
                } else {
                    YCLog.info(TAG, "flush codec");
                    mDecoder.flush();
                }
                setExtraHeader(mHeader, mHeaderLen);
            }
            YCLog.info(TAG, "end switch work queue");
        } catch (Exception e) {
            YCLog.error(TAG, "switch work queue fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }
    }

    @Override
    public void run() {
        // Runs the decoder at urgent-audio priority so frame handling is not starved by normal
        // threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        // The Looper must exist before the Handler is constructed, so the Handler binds to this
        // thread's queue.
        Looper.prepare();

        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Decode messages arrive once per frame, so they are left out of the log.
                if (msg.what != MSG_DECODE_VIDEO) {
                    YCLog.info(TAG, "handle message :" + msg.what);
                }
                try {
                    // Each message is timed by the watchdog; it is stopped in the finally block,
                    // so a timeout fires only while the branch below is still running.
                    mWatchdog.startApiWatchdog(msg.what);
                    mEnterCloseApi = false;
                    if (msg.what == MSG_SET_EXTRA_HEAD) {
                        // The instanceof test also rejects null, so a malformed header message is
                        // silently ignored.
                        if (msg.obj != null && msg.obj instanceof OMXExtraHeader) {
                            if (mMonitorCallback != null) {
                                YCLog.info(TAG, "onSetupFrameHeader:" + System.currentTimeMillis());
                                mMonitorCallback.onSetupFrameHeader(System.currentTimeMillis());
                            }
                            OMXExtraHeader data = (OMXExtraHeader) msg.obj;
                            setExtraHeader(data.mSps_pps_header_data, data.mLen);
                        }
                    } else if (msg.what == MSG_CLOSE_VIDEO) {
                        // Marked before close() so a watchdog timeout during close reports
                        // needChangeDecoder as false.
                        mEnterCloseApi = true;
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        close();
                    } else if (msg.what == MSG_DECODE_VIDEO) {
                        // mIsFirstFrame is set again by close(), so onOMXRenderBegin fires once
                        // per open/close cycle.
                        if (mIsFirstFrame) {
                            mIsFirstFrame = false;
                            if (mMonitorCallback != null) {
                                YCLog.info(TAG, "onOMXRenderBegin:" + System.currentTimeMillis());
                                mMonitorCallback.onOMXRenderBegin(System.currentTimeMillis());
                            }
                        }
                        // A fresh frame supersedes any scheduled revert decode of buffered GOP
                        // data.
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        // After a hardware error has switched the stream to soft decoding, frames
                        // stay in the pool undecoded until the next open.
                        if (!mChanged2Soft) {
                            decodeVideoFromMessage();
                        }
                    } else if (msg.what == MSG_OPEN_VIDEO_DEC) {
                        mChanged2Soft = false;

                        if (msg.obj != null && msg.obj instanceof OMXOpenDecData) {
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onOpenOMXDecoder(System.currentTimeMillis());
                            }
                            OMXOpenDecData data = (OMXOpenDecData) msg.obj;
                            // The offscreen path adopts the backup decoder and its surface, then
                            // passes the final mWidth/mHeight to the offscreen renderer; these are
                            // 1280x720 if the requested size was not positive.
                            if (OMXConfig.doUseOffScreenDecoder()) {
                                openOffscreenVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                                OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                            } else {
                                openVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                            }
                        }
                    } else if (msg.what == MSG_SET_SURFACE) {
                        if (mMonitorCallback != null && msg.obj != null)
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        // The waiter is notified even when the surface is null or invalid, so
                        // waitUntilSurfaceSetup returns as soon as this message has been
                        // processed.
                        Surface s = (Surface) msg.obj;

                        setSurface(s);

                        notifySurfaceSetup();
                    } else if (msg.what == MSG_SET_OFFSCREEN_SURFACE) {
                        // The offscreen surface message only records timing; the surface itself is
                        // managed by the offscreen decoder path.
                        if (mMonitorCallback != null && msg.obj != null)
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                    } else if (msg.what == MSG_GET_SCREENSHOT) {
                        // The bitmap is cleared first, so a caller that times out receives null
                        // instead of an older screenshot; the listener fills it in from whichever
                        // thread delivers the bitmap.
                        mScreenShotBitmap = null;
                        OMXOffScreenSurface.getInstace().onGetScreenShot(new OMXOffScreenSurface.OMXOffScreenShotListener() {
                            @Override
                            public void onBitmap(Bitmap bm) {
                                mScreenShotBitmap = bm;
                                notifyGetScreenShot();
                            }
                        });
                    } else if (msg.what == MSG_DECODE_VIDEO_REVERT) {
                        decodeRevertVideo();
                    } else if (msg.what == MSG_DECODE_FLUSH) {
                        handleSwitchWorkQueue();
                    } else if (msg.what == MSG_PERHAPS_DECODER) {
                        // arg1 carries the codec type and arg2 the orientation. In offscreen mode
                        // the backup is created at 1280x720 for horizontal and 960x544 otherwise,
                        // with closeDecoder true, which runs the full close(). Otherwise a
                        // surface-less backup codec is only created.
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            YCLog.info(TAG, "pre create hw off decoder");
                            if (msg.arg2 == OMXDecoderThread.HORIZONTAL_VIDEO) {
                                createBakupOffScreenDecoder(msg.arg1, 1280, 720, true);
                            } else {
                                createBakupOffScreenDecoder(msg.arg1, 960, 544, true);
                            }
                        } else {
                            YCLog.info(TAG, "pre create bakup decoder");
                            createBakupHardDecoder(msg.arg1);
                        }
                    } else if (msg.what == MSG_SURFACE_CHANGED) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceChanged((OMXOffScreenSurface.SurfaceScaleInfo) msg.obj);
                    } else if (msg.what == MSG_SURFACE_DESTROYED) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                    } else if (msg.what == MSG_SURFACE_UNLINK) {
                        // Unlinking also clears mRendering, so the next decoded output triggers
                        // render-start handling again.
                        OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        mRendering = false;
                    } else if (msg.what == MSG_SURFACE_REDRAW) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceRedraw();
                    } else if (msg.what == MSG_INIT_OFFSCREEN_STATUS) {
                        OMXOffScreenSurface.getInstace().onReset();
                    } else {
                        // Unknown codes return false here; the finally block still stops the
                        // watchdog started above.
                        return false;
                    }
                } catch (Exception e) {
                    // Exceptions from any branch are only logged, and the message still counts as
                    // handled.
                    YCLog.error(TAG, "handle message exception = %s", e.getMessage());
                } finally {
                    try {
                        mWatchdog.stopApiWatchdog();
                    } catch (Exception e) {
                        YCLog.error(TAG, "handle message exception2 = %s", e.getMessage());
                    }
                }
                return true;
            }

        });

        // mCallback is created here, after the Handler, so code that calls it without a null check
        // expects this thread to be running.
        mCallback = new OMXAgent.OMXCallback() {

            @Override
            public void onHardDecoderCloseError() {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onHardDecoderCloseError();
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderError(int statge, int codeType,
                                           boolean needChangeDecoder) {
                mChanged2Soft = true;
                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mPool.clear();
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onHardDecoderError(statge, codeType, needChangeDecoder);
                        }
                    }
                }
            }

            @Override
            public void onDecoderStart(int codeType, boolean isFirstRender) {
                synchronized (OMXDecoderThread.this) {
                    // Reports hardware decoder status 1 for this stream through HYMedia before
                    // notifying the listeners; onDecoderClose reports status 2 in the same way.
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(1,
                            0, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onDecoderStart(codeType, isFirstRender);
                        }
                    }
                }
            }

            @Override
            public void onDecoderStop() {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onDecoderStop();
                        }
                    }
                }
            }

            @Override
            public void onDecoderOpen(int w, int h) {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onDecoderOpen(w, h);
                        }
                    }
                }
            }

            @Override
            public void onDecoderClose() {
                synchronized (OMXDecoderThread.this) {

                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(2,
                            0, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onDecoderClose();
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderSlow() {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onHardDecoderSlow();
                        }
                    }
                }
            }
        };

        // Offscreen rendering events are hooked once per thread start; in offscreen mode the
        // decode loop leaves onDecoderStart to renderStart below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            OMXOffScreenSurface.getInstace().setOMXOffScreenRenderListener(new OMXOffScreenSurface.OMXOffScreenRenderListener() {
                @Override
                public void renderStart(long timeMillisecond) {
                    if (null != mMonitorCallback)
                        mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, timeMillisecond);
                    if (null != mCallback) {
                        YCLog.info(TAG, "OMX offScreen render start");
                        mCallback.onDecoderStart(mCodecType, mFirstRendering);
                    }
                }

                @Override
                public void renderError() {
                    // A render failure in the offscreen path is reported only as a surface change
                    // to the registered listener.
                    if (null != mOMXSurfaceChanged) {
                        YCLog.info(TAG, "OMX offScreen render error");
                        mOMXSurfaceChanged.onOMXSurfaceChanged();
                    }
                }

                @Override
                public void renderFrame(long pts, int videoWidth, int videoHeight, int xOffset, int yOffset) {
                    if (mMonitorCallback != null) {
                        // SEI for the drawn frame is looked up by stream, group and pts, and it is
                        // forwarded only when it is non-empty.
                        byte[] seiData = mPool.getSei(mStreamId, mUserGroupId, pts);
                        if (seiData != null && seiData.length > 0) {
                            mMonitorCallback.onRenderFrameSei(seiData, videoWidth, videoHeight, xOffset, yOffset);
                        }
                    }
                }
            });
        }

        // Blocks here processing messages until the looper quits.
        Looper.loop();
    }

    /**
     * Returns the oldest PTS still waiting for output, or the argument when the queue is empty,
     * because getFirst throws and the exception is swallowed. For example, with [40, 80] pending,
     * getPreFramePts(100) returns 40.
     */
    public long getPreFramePts(long frmPts) {
        try {
            frmPts = mPtsQueue.getFirst();
        } catch (Exception e) {
        }
        return frmPts;
    }

    private OMXAgent.OMXSurfaceChanged mOMXSurfaceChanged;

    /**
     * Used by the offscreen paths whenever the offscreen surface is replaced or fails to render.
     */
    public void setOMXSurfaceChangedListener(OMXAgent.OMXSurfaceChanged listener) {
        YCLog.debug(TAG, "setOMXSurfaceChangedListener:", listener);
        mOMXSurfaceChanged = listener;
    }

    /**
     * contains() makes registration idempotent, so adding the same listener twice delivers each
     * event once.
     */
    public void addOMXCallback(OMXAgent.OMXCallback callback) {
        YCLog.debug(TAG, "addOMXCallback, %s", callback);
        synchronized (this) {
            if (!mCallbackList.contains(callback)) {
                mCallbackList.add(callback);
            }
        }
    }

    public void removeOMXCallback(OMXAgent.OMXCallback callback) {
        YCLog.debug(TAG, "removeOMXCallback, %s", callback);
        synchronized (this) {
            mCallbackList.remove(callback);
        }
    }

    /**
     * Replaces any previous timer. The check first runs 6000 ms after the first render and then
     * every 500 ms on the Timer thread. Once no output has arrived for 6000 ms or more, it cancels
     * itself, clears mRendering, reports onDecoderStop and resets the offscreen renderer. For
     * example, with the last render at 10000 ms, a check at 16000 ms fires.
     */
    private void scheduleStopCheckTask() {
        YCLog.debug(TAG, "scheduleStopCheckTask");
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (System.currentTimeMillis() - mLastRenderTimestamp >= RENDER_STOP_INTERVAL) {
                    YCLog.info(TAG, "decoder don't work over %d second , so render stop", (RENDER_STOP_INTERVAL / 1000));
                    if (null != mTimer) {
                        mTimer.cancel();
                    }
                    mRendering = false;
                    if (null != mCallback) {
                        mCallback.onDecoderStop();
                    }
                    OMXOffScreenSurface.getInstace().onReset();
                }
            }
        }, RENDER_STOP_INTERVAL, 500);
    }

    /**
     * A null or invalid surface tears the decoder down. A different valid surface also closes it,
     * and it is rebuilt lazily on the next decode. Setting the same valid surface keeps the codec,
     * but mRendering is still cleared.
     */
    public void setSurface(Surface s) {
        YCLog.info(TAG, "setSurface:", s);

        if (s == null) {
            if (null != mSurface) {
                // Forgetting the configured surface makes rebootCodecIfNeed rebuild the codec once
                // a surface is set again.
                if (null != mConfigureSurface && mConfigureSurface == mSurface) {
                    mConfigureSurface = null;
                }
            } else {
                YCLog.warn(TAG, "duplicate set surface to null");
            }
        } else if (!s.isValid()) {
            // An invalid surface is treated exactly like null from here on.
            s = null;
            YCLog.error(TAG, "surface is not valid");
        }

        mRendering = false;
        if (mSurface != s || null == s) {
            realClose(false);
        }
        mSurface = s;
    }

    /**
     * Called from the screenshot listener, which may run on another thread; notify wakes the
     * single waiter.
     */
    private void notifyGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = true;
            mScreenShotLock.notify();
        }
    }

    /**
     * Waits at most 5 rounds of 200 ms, about 1 s. The flag is cleared on entry, so only a notify
     * arriving during the wait ends it early. The current mScreenShotBitmap is returned either
     * way, which is null if the screenshot was not delivered in time.
     */
    public Bitmap waitUntilGetScreenShot() {
        synchronized (mScreenShotLock) {
            int tryCount = 0;
            mScreenShot = false;
            while (!mScreenShot && tryCount < 5) {
                try {
                    mScreenShotLock.wait(200);
                    tryCount++;
                } catch (Exception e) {
                    YCLog.info(TAG, "mScreenShotLock wait exception " + e.getMessage());
                }
            }
            if (!mScreenShot) {
                YCLog.info(TAG, "mScreenShotLock wait timeout!! ");
            }
            mScreenShot = false;
        }
        return mScreenShotBitmap;
    }

    /**
     * Sets the flag before notify, so a waiter that wakes on timeout still sees the result.
     */
    private void notifySurfaceSetup() {
        synchronized (mSetSurfaceLock) {
            mSurfaceSetup = true;
            mSetSurfaceLock.notify();
        }
    }

    /**
     * Waits up to 10 rounds of 200 ms, about 2 s. The flag is not cleared on entry, so a setup
     * that finished before this call returns immediately. On timeout error stage 2 is reported,
     * with needChangeDecoder true only when a non-null surface was being set. The flag is reset at
     * the end for the next round.
     */
    public void waitUntilSurfaceSetup(Surface s) {
        synchronized (mSetSurfaceLock) {
            int tryCount = 0;
            while (!mSurfaceSetup && tryCount < 10) {
                try {
                    mSetSurfaceLock.wait(200);
                    tryCount++;
                } catch (Exception e) {
                    YCLog.info(TAG, "mSetSurfaceLock wait exception " + e.getMessage());
                }
            }
            if (!mSurfaceSetup) {
                YCLog.info(TAG, "mSetSurfaceLock wait timeout surface:" + s);
                mCallback.onHardDecoderError(2, mCodecType, s != null ? true : false);
            }
            mSurfaceSetup = false;
        }
    }

    public Surface getSurface() {
        return mSurface;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openVideoDec(int codeType, int width, int height, int frmRate) {
        YCLog.info(TAG, "openVideoDec, (%d, %d, %d, %d)", codeType,
                width, height, frmRate);

        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }

        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codeType;
        if (null != mSurface && mSurface.isValid()) {
            realInitCodec();
        } else {
            YCLog.info(TAG, "OMX surface error surface:" + mSurface);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openOffscreenVideoDec(int codeType, int width, int height, int frmRate) {
        YCLog.info(TAG, "openOffscreenVideoDec, codec:" + codeType + "w:" + width + " h:" + height + " fps:" + frmRate);
        boolean isNeedReCreate = false;
        // A queued pre-create would call close() and tear down the decoder adopted below, so it is
        // cancelled first.
        mHandler.removeMessages(MSG_PERHAPS_DECODER);

        if (width != mWidth || height != mHeight) {
            int reCreateKey = HYMedia.getInstance().getConfig(1203);
            if (reCreateKey == 1) {
                isNeedReCreate = true;
            }
            YCLog.info(TAG, "openOffscreenVideoDec size changed is detected old(" + mWidth + ":" + mHeight + ") new(" + width + ":" + height + ") reCreateKey:" + reCreateKey);
            mWidth = width;
            mHeight = height;
        }

        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codeType;
        if ((mCodecType != mBakupCodecType) || null == mOffscreenSurface || !mOffscreenSurface.isValid() || isNeedReCreate) {
            YCLog.info(TAG, "openOffscreenVideoDec recreate decoder");
            createBakupOffScreenDecoder(codeType, mWidth, mHeight, false);
        }
        // onDecoderOpen is reported before the hand-over; if creation failed, mBakDecoder is null
        // and the adopted mDecoder is null too.
        if (null != mCallback) {
            mCallback.onDecoderOpen(mWidth, mHeight);
        }
        // The offscreen surface moves into mSurface and mConfigureSurface so rebootCodecIfNeed
        // sees a match. mOffscreenSurface is cleared, which makes the next offscreen open create a
        // fresh one.
        mSurface = mOffscreenSurface;
        mConfigureSurface = mOffscreenSurface;
        mOffscreenSurface = null;
        mDecoder = mBakDecoder;
        mBakDecoder = null;
        mFrmIdx = 0;
        mInputCount = 0;
        mThrowBFrameCount = 0;
        mDequeueFailCount = 0;
        mFirstFrmIdx = 0;
        // The new Timer has no task; the stop check is scheduled only once the first frame
        // renders.
        clearTimer();
        mTimer = new Timer();
        mCodecStstus = 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createBakupOffScreenDecoder(int codeType, int width, int height, boolean closeDecoder) {
        YCLog.info(TAG, "createBakupOffScreenDecoder Begin codec:" + codeType + " w:" + width + " h:" + height + " close:" + closeDecoder);
        String MIME = "";
        String codecName = "";

        if (closeDecoder) {
            close();
        } else {
            realClose(false);
        }
        // The surface is replaced before the codec is configured, so the new codec renders into
        // the fresh surface.
        OMXOffScreenSurface.getInstace().releaseSurface();
        mOffscreenSurface = OMXOffScreenSurface.getInstace().setupSurface();
        if (null != mOMXSurfaceChanged) {
            mOMXSurfaceChanged.onOMXSurfaceChanged();
        }

        YCLog.info(TAG, "createBakupOffScreenDecoder mBakDecoder:" + mBakDecoder + " OMXSurfaceChangedListener:" + mOMXSurfaceChanged);
        try {
            if (mBakDecoder != null) {
                mBakDecoder.release();
                mBakDecoder = null;
            }
        } catch (Exception e) {
        }
        mBakupCodecType = codeType;
        switch (codeType) {
            case 875967080:
                MIME = "video/avc";
                break;
            case 1668703592:
                MIME = "video/hevc";
                break;
            // An unsupported type is reported with stage 2 and the type that maps to video/avc,
            // after mBakupCodecType has already been set to the rejected value.
            default:
                mCallback.onHardDecoderError(2, 875967080, true);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Codec not support " + codeType);
                return;
        }
        // Creation is bracketed by OMXCrashDetect.start here and endDelay after success or in the
        // catch blocks.
        OMXCrashDetect.start();
        // The type mapped to video/hevc is created by MIME type; any other supported type uses the
        // codec name ranked best by OMXDecoderRank.
        if (mBakupCodecType == 1668703592) {
            try {
                if (mMonitorCallback != null) {
                    YCLog.info(TAG, "onCreateDecoderStart:" + System.currentTimeMillis());
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createDecoderByType(MIME);

                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, width, height);
                if (mMonitorCallback != null) {
                    YCLog.info(TAG, "onConfigueDecoderStart:" + System.currentTimeMillis());
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, MIME);
                mBakDecoder.configure(mediaFormat, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if (mMonitorCallback != null) {
                    YCLog.info(TAG, "onCreateDecoderFinish:" + System.currentTimeMillis());
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                // Input buffers and buffer info are taken from the backup now, since decodeVideo
                // indexes mInputBuffers after the hand-over.
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, codeType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            OMXDecoderRank.DecoderInfo di = OMXDecoderRank.instance().getBestDecoder();
            // No ranked decoder means there is nothing to create, so an error with stage 0 is
            // reported.
            if (null == di || StringUtils.isNullOrEmpty(di.name())) {
                mCallback.onHardDecoderError(0, codeType, true);
                YCLog.error(TAG, "Nothing found");
                return;
            }
            codecName = di.name();
            try {
                YCLog.info(TAG, "createBakupOffScreenDecoder use codec: %s", codecName);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createByCodecName(codecName);
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, width, height);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                YCLog.info(TAG, "createBakupOffScreenDecoder configure %s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, MIME);
                mBakDecoder.configure(mediaFormat, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, codeType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();
        mWidth = width;
        mHeight = height;
        YCLog.info(TAG, "createBakupOffScreenDecoder Done");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createBakupHardDecoder(int codeType) {
        String codecName = "";

        if (null == mBakDecoder || codeType != mBakupCodecType) {
            YCLog.info(TAG, "pre create bakup Decoder");
            if (null != mBakDecoder) {
                try {
                    mBakDecoder.release();
                } catch (Exception e) {
                    YCLog.error(TAG, e);
                }
                mBakDecoder = null;
            }
            mBakupCodecType = codeType;
            if (mBakupCodecType == 1668703592) {
                try {
                    mBakDecoder = MediaCodec.createDecoderByType("video/hevc");
                    // mBufInfo is allocated here because realInitCodec's backup path does not
                    // allocate one.
                    mBufInfo = new MediaCodec.BufferInfo();
                } catch (Exception e) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mBakDecoder = null;
                }
            } else {
                OMXDecoderRank.DecoderInfo di = OMXDecoderRank.instance().getBestDecoder();
                if (null == di || StringUtils.isNullOrEmpty(di.name())) {
                    YCLog.error(TAG, "Nothing found");
                    return;
                }
                codecName = di.name();
                try {
                    mBakDecoder = MediaCodec.createByCodecName(codecName);
                    mBufInfo = new MediaCodec.BufferInfo();
                } catch (Exception e) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mBakDecoder = null;
                }
            }
        }
    }

    /**
     * Needs a valid surface. If the backup matches mCodecType, it is configured on mSurface,
     * started and adopted. Otherwise a mismatched backup is released and initCodec creates a codec
     * from scratch. mBakDecoder is null after every path that gets past the surface check, so a
     * backup is used at most once.
     */
    private void realInitCodec() {
        if (null == mSurface || !mSurface.isValid()) {
            YCLog.error(TAG, "surface invalid!!");
            return;
        }
        // Cancels a queued pre-create so it does not run after this open.
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        if (mBakupCodecType == mCodecType && null != mBakDecoder) {
            try {
                OMXCrashDetect.start();
                String MIME = "";
                switch (mCodecType) {
                    case 875967080:
                        MIME = "video/avc";
                        break;
                    case 1668703592:
                        MIME = "video/hevc";
                        break;
                    default:
                        mCallback.onHardDecoderError(2, 875967080, true);
                        YCLog.error(TAG, "realInitCodec::Codec not support " + mCodecType);
                        return;
                }
                // The backup becomes the live decoder before configure; if configure or start
                // throws, both references are cleared below.
                mDecoder = mBakDecoder;
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                mDecoder.configure(mediaFormat, mSurface, null, 0);
                YCLog.info(TAG, "realInitCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, MIME);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                OMXCrashDetect.endDelay();
                YCLog.info(TAG, "initCodec openVideoDec::Done");
                // Recording the configured surface lets rebootCodecIfNeed detect when mSurface
                // later changes.
                mConfigureSurface = mSurface;
                mFrmIdx = 0;
                mFirstFrmIdx = 0;
                clearTimer();
                mTimer = new Timer();
                mCodecStstus = 0;
            } catch (Exception e) {
                // Failure reports stage 0 and leaves no decoder; later decodes then try to rebuild
                // through rebootCodecIfNeed.
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            if (null != mBakDecoder) {
                try {
                    mBakDecoder.release();
                } catch (Exception e) {
                    YCLog.error(TAG, e);
                }
                mBakDecoder = null;
            }
            initCodec();
        }

        mBakDecoder = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodec() {
        if (mBakupCodecType == mCodecType && null != mDecoder) {
            YCLog.error(TAG, "initCodec has created Decoder");
            if (null != mCallback) {
                mCallback.onDecoderOpen(mWidth, mHeight);
            }
            return;
        }
        String MIME = "";
        String codecName = "";
        switch (mCodecType) {
            case 875967080:
                MIME = "video/avc";
                break;
            case 1668703592:
                MIME = "video/hevc";
                break;
            default:
                mCallback.onHardDecoderError(2, 875967080, true);
                YCLog.error(TAG, "initCodec openVideoDec::Codec not support " + mCodecType);
                return;
        }
        OMXCrashDetect.start();
        if (mCodecType == 1668703592) {
            try {
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createDecoderByType(MIME);
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                mDecoder.configure(mediaFormat, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, MIME);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            OMXDecoderRank.DecoderInfo di = OMXDecoderRank.instance().getBestDecoder();
            if (null == di || StringUtils.isNullOrEmpty(di.name())) {
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, "Nothing found");
                return;
            }
            codecName = di.name();
            try {
                YCLog.info(TAG, "initCodec use codec: %s", codecName);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createByCodecName(codecName);
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                mDecoder.configure(mediaFormat, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, MIME);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (null != mCallback) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();
        YCLog.info(TAG, "initCodec openVideoDec::Done");
        // State reset only on success: configured surface, frame indices, an empty timer and
        // status 0.
        mConfigureSurface = mSurface;
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        clearTimer();
        mTimer = new Timer();
        mCodecStstus = 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodecIfNeed() {
        YCLog.warn(TAG, "re initCodec");
        realClose(false);
        realInitCodec();
        setExtraHeader(mHeader, mHeaderLen);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void decodeVideoFromMessage() {
        OMXDecoderData data = mPool.getOMXDecoderData();
        if (null != data && null != data.mDataToDecode && null != mSurface && mSurface.isValid()) {
            if (rebootCodecIfNeed()) {
                decodeVideo(data);
            } else {
                // For types other than the one mapped to video/avc, frames are decoded back to
                // back while decodeVideo returns 0 or more and the pool still has data.
                if (mCodecType != 875967080) {
                    setExtraHeader(mHeader, mHeaderLen);
                    while (decodeVideo(data) >= 0) {
                        data = mPool.getOMXDecoderData();
                        if (null == data || null == data.mDataToDecode) {
                            break;
                        }
                    }
                } else {
                    // H264: restart from the buffered GOP after the codec was rebuilt
                    setExtraHeader(mHeader, mHeaderLen);
                    // The pool switches to its GOP queue; after the first frame, revert messages
                    // take over and pending decode and flush messages are dropped.
                    mPool.beginUseGopQueue();
                    data = mPool.getOMXDecoderData();
                    decodeVideo(data);
                    mHandler.removeMessages(MSG_DECODE_VIDEO);
                    mHandler.removeMessages(MSG_DECODE_FLUSH);
                    retryDecode();
                }
            }
        }
    }

    /**
     * Posts a decode 10 ms later only when the pool has a frame; it posts through mHandler, so the
     * thread must be running.
     */
    public void decodeVideoByIdle() {
        OMXDecoderData data = mPool.getOMXDecoderData();
        if (null != data && null != data.mDataToDecode) {
            mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO, 10);
        }
    }

    /**
     * Moves buffered GOP data into the work queue, then decides from the next frame. A frame that
     * OMXConstant.isGopHeadFrame rejects is decoded and another revert is scheduled. A GOP head
     * frame ends the revert cycle and is left for normal decoding. An empty pool just schedules
     * another attempt.
     */
    public void decodeRevertVideo() {
        mPool.swapGopQueueToWorkQueue();
        OMXDecoderData data = mPool.getOMXDecoderData();
        if (null != data && null != data.mDataToDecode && !OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            decodeVideo(data);
            retryDecode();
        } else if (null != data && null != data.mDataToDecode && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            YCLog.info(TAG, "remove Idle Messages");
            mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        } else {
            retryDecode();
        }
    }

    /**
     * Reschedules revert decoding only while a decoder and surface exist. The delay is 0 ms before
     * the first render, so catch-up runs back to back, and 20 ms once rendering.
     */
    private void retryDecode() {
        if (null != mDecoder && null != mSurface) {
            mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO_REVERT, mRendering ? IDLE_DECODE_INTERVAL : 0);
        }
    }

    /**
     * Drops all queued decodes, resets the offscreen renderer, rebuilds the codec with its header,
     * and asks the pool to skip ahead to the next IDR. mRebuildCodecTime is left as is, so
     * rebuilds stay capped until an output resets it.
     */
    private void handleMoreTryAgain() {
        YCLog.error(TAG, "handle more try again");
        mHandler.removeMessages(MSG_DECODE_VIDEO);
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        OMXOffScreenSurface.getInstace().onReset();
        initCodecIfNeed();
        mPool.beginToNextIdr();
        mTryAgainTime = 0;
    }

    /**
     * Returns true only when a decoder exists and was configured on the current surface; otherwise
     * it rebuilds the codec and returns false, and the caller does not decode its fetched frame.
     */
    private boolean rebootCodecIfNeed() {
        boolean canDecode = false;
        if (null != mConfigureSurface && mConfigureSurface == mSurface && null != mDecoder) {
            canDecode = true;
        } else {
            realClose(false);
            realInitCodec();
            YCLog.info(TAG, "Throw away this frame!!");
            canDecode = false;
        }
        return canDecode;
    }

    /**
     * Chooses the variant by the OMXAgent optimization flag. Both return the int-truncated PTS
     * paired with the frame that came out, 0 when no output was ready, or -1 on missing input,
     * decoder or surface, or on error.
     */
    public long decodeVideo(OMXDecoderData data) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return decodeVideoInternalEx(data);
        } else {
            return decodeVideoInternal(data);
        }
    }

    /**
     * Consecutive INFO_TRY_AGAIN_LATER results; reset by any output and by handleMoreTryAgain and
     * close().
     */
    private int mTryAgainTime = 0;
    /**
     * Consecutive input-buffer dequeue failures; reset by any output or when the limit trips.
     */
    private int mContinueDequeueFailNum = 0;
    private int mRebuildCodecTime = 0;
    /**
     * 48 try-again polls without output trigger the recovery or error; 2 is the rebuild cap; the
     * error fires on the 21st consecutive input failure, since the test is greater than 20; 6000
     * ms without output counts as render stop.
     */
    private static final int MAX_TRY_AGAIN_TIME = 48;
    private static final int MAX_REBUILD_CODEC_TIME = 2;
    private static final int LIMIT_CONTINUE_DEQUEUE_FAIL = 20;
    private static final int RENDER_STOP_INTERVAL = 6000;
    /**
     * Marks the first MSG_DECODE_VIDEO since construction or the last close(), for the
     * onOMXRenderBegin monitor event.
     */
    private boolean mIsFirstFrame = true;

    @SuppressLint("NewApi")
    private long decodeVideoInternal(OMXDecoderData data) {
        if (null == data || null == data.mDataToDecode) {
            return -1;
        }
        byte[] frameData = data.mDataToDecode;
        int len = data.mLen;
        long pts = data.mPts;
        int frameType = data.mCodec;
        try {
            if (null == mDecoder) {
                YCLog.debug(TAG, "mDecoder is null");
                return -1;
            }
            if (null != mSurface) {
                mCodecStstus = 1;
                int idx = mDecoder.dequeueInputBuffer(200000);
                if (idx < 0) {
                    ++mDequeueFailCount;
                    ++mContinueDequeueFailNum;
                    // For example, if 20 failures in a row are tolerated, the 21st reports an
                    // error and closes the decoder; any decoded output resets the streak.
                    if (mContinueDequeueFailNum > LIMIT_CONTINUE_DEQUEUE_FAIL) {
                        YCLog.verbose(TAG, "dequeueInputBuffer fail! num:" + len);
                        mContinueDequeueFailNum = 0;
                        mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
                        mCodecStstus = 0;
                        close();
                        return -1;
                    }
                    // If no input buffer is free, a frame the pool marks as throwable is dropped
                    // from the pool. Any other frame stays and is retried after 20 ms.
                    if (mPool.isThrowableFrame(frameData, frameType)) {
                        mThrowBFrameCount++;
                        mPool.moveOMXDecoderData(data);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO, IDLE_DECODE_INTERVAL);
                    }
                } else {
                    ByteBuffer buffer = mInputBuffers[idx];
                    if (null == buffer) {
                        YCLog.error(TAG, "idx: %d", idx);
                    }
                    // The PTS is recorded before queueing so the FIFO pairing with outputs stays
                    // in step; this variant passes it to the codec unscaled.
                    mPtsQueue.add(pts);
                    buffer.clear();
                    buffer.put(frameData, 0, len);
                    mDecoder.queueInputBuffer(idx, 0, len, pts, 0);
                    mPool.moveOMXDecoderData(data);
                    mInputCount++;
                }

                long ptsDecode = 0;
                while (true) {
                    int outIdx = mDecoder.dequeueOutputBuffer(mBufInfo, 0);
                    if (outIdx >= 0) {
                        // The output timestamp is used as-is because the input PTS was not scaled
                        // in this variant.
                        OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs);
                        mTryAgainTime = 0;
                        mRebuildCodecTime = 0;
                        FPSHelper.OMX.countFps();
                        mContinueDequeueFailNum = 0;
                        mLastRenderTimestamp = System.currentTimeMillis();
                        // On the first output since reset, offscreen mode releases the buffer and
                        // lets the renderer report start later through renderStart. View mode
                        // reports onOMXRenderEnd and onDecoderStart before releasing the buffer.
                        // Both schedule the stop check.
                        if (!mRendering) {
                            YCLog.info(TAG, "render start, inputCount:" + mInputCount + " groupId=" + mUserGroupId + " streamId=" + mStreamId);
                            mRendering = true;
                            mFirstFrmIdx = mFrmIdx;

                            if (OMXConfig.doUseOffScreenDecoder()) {
                                mDecoder.releaseOutputBuffer(outIdx, true);
                                OMXOffScreenSurface.getInstace().onRenderStart();
                            } else {
                                if (null != mMonitorCallback) {
                                    mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                                }
                                if (null != mCallback) {
                                    mCallback.onDecoderStart(mCodecType, mFirstRendering);
                                }
                                mDecoder.releaseOutputBuffer(outIdx, true);
                            }
                            scheduleStopCheckTask();
                            mFirstRendering = false;
                        } else {
                            mDecoder.releaseOutputBuffer(outIdx, true);
                        }
                        if (null != mOMXPTSNotifyCallback) {
                            mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs, mUserGroupId, mStreamId);
                        }
                        if (null != mVideoRenderPtsListenr)
                            mVideoRenderPtsListenr.onVideoRenderPts(mStreamId, mBufInfo.presentationTimeUs);
                        // The decode delay compares the just-queued pts with the oldest pending
                        // input, which is then removed.
                        ptsDecode = mPtsQueue.getFirst().longValue();
                        long delay = pts - ptsDecode;
                        // Full info logging happens every 200 outputs; all other outputs log at
                        // verbose level.
                        if (mFrmIdx % 200 == 0) {
                            YCLog.info(TAG, "decode delay: %d, %d, %d", pts, ptsDecode, delay);
                        } else {
                            YCLog.verbose(TAG, "decode delay: %d, %d, %d", pts, ptsDecode, delay);
                        }
                        mPtsQueue.removeFirst();
                        mFrmIdx++;
                    } else if (outIdx == INFO_OUTPUT_BUFFERS_CHANGED) {
                        YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        continue;
                    } else if (outIdx == INFO_OUTPUT_FORMAT_CHANGED) {
                        // Output size replaces mWidth/mHeight and is pushed to the offscreen
                        // renderer; continue polls again for a real frame.
                        MediaFormat format = mDecoder.getOutputFormat();
                        mWidth = format.getInteger("width");
                        mHeight = format.getInteger("height");
                        int fmt = format.getInteger("color-format");
                        YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", mWidth, mHeight, fmt);
                        OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                        continue;
                    } else if (outIdx == INFO_TRY_AGAIN_LATER) {
                        YCLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                        mTryAgainTime++;
                        // For the video/avc type, the 48th consecutive try-again rebuilds the
                        // codec and resets the count, up to 2 times. After that any further
                        // try-again without an output in between reports an error and closes. For
                        // example, 48 → rebuild 1, 48 more → rebuild 2, next → error.
                        if (mCodecType == 875967080) {
                            if (mTryAgainTime >= MAX_TRY_AGAIN_TIME && mRebuildCodecTime < MAX_REBUILD_CODEC_TIME) {
                                mRebuildCodecTime++;
                                mCodecStstus = 0;
                                handleMoreTryAgain();
                                return -1;
                            } else if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                                YCLog.error(TAG, "continue try again %d times, and also failed", mTryAgainTime);
                                mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
                                mCodecStstus = 0;
                                close();
                                return -1;
                            }
                        } else if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            YCLog.error(TAG, "H265 too many INFO_TRY_AGAIN_LATER");
                            mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
                            mCodecStstus = 0;
                            close();
                            return -1;
                        }
                    } else {
                        // Any other negative code is logged, and the loop ends with no output this
                        // call.
                        YCLog.error(TAG, "getOutput break! %d", outIdx);
                    }
                    break;
                }

                return (int) ptsDecode;
            } else {
                YCLog.debug(TAG, "surface is null");
                return -1;
            }

        } catch (Exception e) {
            YCLog.error(TAG, e);
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            // Any exception during decoding reports stage 0 or 1 depending on first render, then
            // fully closes the decoder.
            mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
            close();
        }
        return -1;
    }

    // Same as decodeVideoInternal, but timestamps are handed to the codec in microseconds
    private long decodeVideoInternalEx(OMXDecoderData data) {
        // Differs from decodeVideoInternal in that it waits only 10 ms for an input buffer and
        // re-posts a kept frame with no delay. Input pts is multiplied by 1000 and output
        // timestamps are divided by 1000. For example, pts 40 goes to the codec as 40000 and comes
        // back as 40.
        if (null == data || null == data.mDataToDecode)
            return -1;
        byte[] frameData = data.mDataToDecode;
        int len = data.mLen;
        long pts = data.mPts;
        int frameType = data.mCodec;
        try {
            if (null == mDecoder) {
                YCLog.debug(TAG, "mDecoder is null");
                return -1;
            }

            if (null != mSurface) {
                mCodecStstus = 1;
                // 10 ms timeout, so the looper is blocked for less time per frame than in the 200
                // ms variant.
                int idx = mDecoder.dequeueInputBuffer(10 * 1000);
                if (idx < 0) {
                    ++mDequeueFailCount;
                    ++mContinueDequeueFailNum;
                    if (mContinueDequeueFailNum > LIMIT_CONTINUE_DEQUEUE_FAIL) {
                        YCLog.verbose(TAG, "dequeueInputBuffer fail! num:" + len);
                        mContinueDequeueFailNum = 0;
                        mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
                        mCodecStstus = 0;
                        close();
                        return -1;
                    }

                    if (mPool.isThrowableFrame(frameData, frameType)) {
                        mThrowBFrameCount++;
                        mPool.moveOMXDecoderData(data);
                    } else {
                        // The retry is posted immediately instead of after IDLE_DECODE_INTERVAL.
                        mHandler.sendEmptyMessage(MSG_DECODE_VIDEO);
                    }
                } else {

                    ByteBuffer buffer = mInputBuffers[idx];
                    if (null == buffer) {
                        YCLog.error(TAG, "idx: %d", idx);
                    }
                    mPtsQueue.add(pts);
                    buffer.clear();
                    buffer.put(frameData, 0, len);
                    // Scaled to microseconds; the output side divides by 1000 to report the
                    // original units.
                    mDecoder.queueInputBuffer(idx, 0, len, pts * 1000, 0);
                    mPool.moveOMXDecoderData(data);
                    mInputCount++;
                }
                long ptsDecode = 0;
                while (true) {
                    int outIdx = mDecoder.dequeueOutputBuffer(mBufInfo, 0);
                    if (outIdx >= 0) {
                        OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs / 1000);
                        mTryAgainTime = 0;
                        mRebuildCodecTime = 0;
                        FPSHelper.OMX.countFps();

                        mContinueDequeueFailNum = 0;
                        mLastRenderTimestamp = System.currentTimeMillis();
                        if (!mRendering) {
                            YCLog.info(TAG, "render start, inputCount:" + mInputCount + " groupId=" + mUserGroupId + " streamId=" + mStreamId);
                            // printLog resets the counters here, so in/out/fail/throw counts
                            // restart at the first render and mFrmIdx is 0 when mFirstFrmIdx is
                            // taken; the returned string is discarded.
                            printLog();
                            mRendering = true;
                            mFirstFrmIdx = mFrmIdx;
                            if (OMXConfig.doUseOffScreenDecoder()) {
                                mDecoder.releaseOutputBuffer(outIdx, true);
                                OMXOffScreenSurface.getInstace().onRenderStart();
                            } else {
                                if (null != mMonitorCallback) {
                                    YCLog.info(TAG, "onOMXRenderEnd:" + System.currentTimeMillis());
                                    mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                                }
                                if (null != mCallback) {
                                    mCallback.onDecoderStart(mCodecType, mFirstRendering);
                                }
                                mDecoder.releaseOutputBuffer(outIdx, true);
                            }
                            scheduleStopCheckTask();
                            mFirstRendering = false;
                        } else {
                            mDecoder.releaseOutputBuffer(outIdx, true);
                        }
                        if (null != mOMXPTSNotifyCallback) {
                            mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs / 1000, mUserGroupId, mStreamId);
                        }

                        if (null != mVideoRenderPtsListenr)
                            mVideoRenderPtsListenr.onVideoRenderPts(mStreamId, mBufInfo.presentationTimeUs / 1000);
                        ptsDecode = mPtsQueue.getFirst().longValue();
                        long delay = pts - ptsDecode;
                        if (mFrmIdx % 200 == 0) {
                            YCLog.info(TAG, "decode delay: %d, %d, %d", pts, ptsDecode, delay);
                        } else {
                            YCLog.verbose(TAG, "decode delay: %d, %d, %d", pts, ptsDecode, delay);
                        }
                        mPtsQueue.removeFirst();
                        mFrmIdx++;
                    } else if (outIdx == INFO_OUTPUT_BUFFERS_CHANGED) {
                        YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        continue;
                    } else if (outIdx == INFO_OUTPUT_FORMAT_CHANGED) {
                        // Unlike the other variant, a format change here is only logged;
                        // mWidth/mHeight and the offscreen renderer keep their values.
                        MediaFormat format = mDecoder.getOutputFormat();
                        int w = format.getInteger("width");
                        int h = format.getInteger("height");
                        int f = format.getInteger("color-format");
                        YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", w, h, f);
                        continue;
                    } else if (outIdx == INFO_TRY_AGAIN_LATER) {
                        YCLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                        mTryAgainTime++;
                        if (mCodecType == 875967080) {
                            if (mTryAgainTime >= MAX_TRY_AGAIN_TIME && mRebuildCodecTime < MAX_REBUILD_CODEC_TIME) {
                                mRebuildCodecTime++;
                                mCodecStstus = 0;
                                handleMoreTryAgain();
                                return -1;
                            } else if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                                YCLog.error(TAG, "continue try again %d times, and also failed", mTryAgainTime);
                                mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
                                mCodecStstus = 0;
                                close();
                                return -1;
                            }
                        } else if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            YCLog.error(TAG, "H265 too many INFO_TRY_AGAIN_LATER");
                            mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
                            mCodecStstus = 0;
                            close();
                            return -1;
                        }
                    } else {
                        YCLog.error(TAG, "getOutput break! %d", outIdx);
                    }
                    break;
                }
                return (int) ptsDecode;
            } else {
                YCLog.debug(TAG, "surface is null");
                return -1;
            }
        } catch (Exception e) {

            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
            mCallback.onHardDecoderError(mFirstRendering ? 0 : 1, mCodecType, true);
            close();
        }
        return -1;
    }

    /**
     * Builds a summary of input, dequeue failures, thrown frames, outputs and the optimization
     * flag, then zeroes those counters. For example, after 30 inputs and 28 outputs it reports
     * in:30 out:28, and the next call starts from 0.
     */
    public String printLog() {
        String result = " in:" + mInputCount + " fail:" + mDequeueFailCount + " thr:" + mThrowBFrameCount + " out:" + mFrmIdx + " op:" + OMXAgent.getInstance().isOptimizationEnable();
        mInputCount = 0;
        mFrmIdx = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        return result;
    }

    @SuppressLint("NewApi")
    public void setExtraHeader(byte[] sps_pps_header_data, int len) {

        YCLog.info(TAG, "head len = " + len);
        mHeader = sps_pps_header_data.clone();
        mHeaderLen = len;

        if (null == mDecoder) {
            YCLog.info(TAG, "no mDecoder");
            return;
        }
        try {
            // No retry limit: the loop ends only on success or when the codec throws.
            while (true) {
                int idx = mDecoder.dequeueInputBuffer(10 * 1000);
                if (idx >= 0) {
                    ByteBuffer buffer = mInputBuffers[idx];
                    buffer.clear();
                    buffer.put(sps_pps_header_data, 0, len);
                    mDecoder.queueInputBuffer(idx, 0, len, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

                    YCLog.info(TAG, "SetExtraHeader done, (index, len) = (%d, %d)", idx, len);
                    break;
                } else {
                    YCLog.warn(TAG, "dequeueInputBuffer fail, index: %d", idx);
                }
            }
        } catch (Exception e) {
            YCLog.error(TAG, "setExtraHeader fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
            return;
        }

        // On one device model matched by Build.MODEL, this thread sleeps 500 ms after the header
        // so the decoder is ready before frames arrive.
        if (Build.MODEL.compareToIgnoreCase("M353") == 0) {
            try {
                YCLog.info(TAG, "sleep to wait decoder ready");
                Thread.sleep(500);
            } catch (Exception e) {
                YCLog.error(TAG, e);
                YCLog.error(TAG, "sleep exception, %s", e.getMessage());
            }
        }
    }

    /**
     * Full teardown: realClose(true) also clears the size, then the codec type and both surface
     * fields are forgotten and the offscreen renderer gets end-of-stream. With mSurface null,
     * decodeVideoFromMessage does nothing until a new surface is set.
     */
    private void close() {
        mTryAgainTime = 0;
        mRebuildCodecTime = 0;
        mIsFirstFrame = true;
        realClose(true);
        mCodecType = 0;
        mSurface = null;
        mConfigureSurface = null;
        OMXOffScreenSurface.getInstace().onEndOfStream();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void realClose(boolean bClearSize) {
        YCLog.info(TAG, "close " + bClearSize);
        YCLog.info(TAG, "decoder status = %d", mCodecStstus);
        if (null != mDecoder) {
            try {
                // Pending PTS are dropped with the codec, since none of their outputs will arrive.
                mPtsQueue.clear();
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            } catch (Exception e) {
                YCLog.error(TAG, "close decoder fail, %s", e.getMessage());
                YCLog.error(TAG, YCLog.getExceptionString(e));
                if (null != mDecoder) {
                    try {
                        mDecoder.release();
                        // Status 2 records that the codec was released without a successful stop.
                        mCodecStstus = 2;
                    } catch (Exception e1) {
                        mUnRecycleDecoder.add(mDecoder);
                        YCLog.error(TAG, "release decoder fail, %s", e1.getMessage());
                    }
                    mDecoder = null;
                }
            }
            mInputBuffers = null;
            if (null != mCallback) {
                mCallback.onDecoderClose();
            }
        }
        mRendering = false;
        mFirstRendering = true;
        clearTimer();
        if (bClearSize) {
            mWidth = 0;
            mHeight = 0;
        }
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        OMXCrashDetect.end();
        YCLog.info(TAG, "closed");
    }

    /**
     * Cancels and purges the timer so no stop check fires against a closed decoder.
     */
    private void clearTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * True when the current type is the one the codec switches map to video/hevc; close() sets the
     * type to 0, which makes this false.
     */
    public boolean isHEVCDecoder() {
        return mCodecType == 1668703592;
    }

    /**
     * Orientation values carried in arg2 of MSG_PERHAPS_DECODER; horizontal selects 1280x720 for
     * an offscreen pre-create, and the other value 960x544.
     */
    public static final int HORIZONTAL_VIDEO = 1;
    public static final int VERTICAL_VIDEO = 2;

    /**
     * Replaces any pending pre-create request with one for the type mapped to video/avc when bH264
     * is true, and for the video/hevc type otherwise.
     */
    public void perhapsH264Decoder(boolean bH264, boolean horiz) {
        YCLog.info(TAG, "perhapsH264Decoder = " + bH264 + " and horizontal = " + horiz);
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PERHAPS_DECODER, (bH264 ? 875967080 : 1668703592), (horiz ? HORIZONTAL_VIDEO : VERTICAL_VIDEO)));

    }

    /**
     * Delay in ms for re-posting a kept frame and for revert decoding once rendering has started.
     */
    private static final int IDLE_DECODE_INTERVAL = 20;

    // Devices whose MediaCodec can't be flushed reliably and must be rebuilt instead
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean codecNeedsFlushWorkaround() {
        int result = Build.VERSION.SDK_INT;
        String name = "";
        if (null != mDecoder) {
            name = mDecoder.getName();
        }
        YCLog.info(TAG, "decoder name = " + name);

        if (result < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        } else if (result == Build.VERSION_CODES.JELLY_BEAN_MR2
                && ("OMX.SEC.avc.dec".equals(name) || "OMX.SEC.avc.dec.secure".equals(name))) {
            return true;
        } else if (result == Build.VERSION_CODES.KITKAT && Build.MODEL.startsWith("SM-G800")
                && ("OMX.Exynos.avc.dec".equals(name) || "OMX.Exynos.avc.dec.secure".equals(name))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Together with mUserGroupId, identifies the stream in status requests, SEI lookups,
     * render-pts notifications and logs.
     */
    private long mStreamId;

    /**
     * Should be set before decoding starts, because the callbacks and SEI lookup read both ids at
     * event time.
     */
    public void setUserGroupIdAndStreanId(long groupId, long streamId) {
        YCLog.info(TAG, "setUserGroupIdAndStreanId groupId:" + groupId + " streamId:" + streamId);
        mUserGroupId = groupId;
        mStreamId = streamId;

    }

    public long getStreamId() {
        return mStreamId;
    }

    /**
     * Group id paired with mStreamId in the same requests and notifications.
     */
    private long mUserGroupId;
}
