/*
 * Runs a dedicated looper thread that drives an Android MediaCodec hardware video decoder for
 * H.264 or H.265 streams, rendering either straight to a caller surface or to an offscreen
 * surface. Other threads post MSG_ commands to the handler created in run(). Each MSG_DECODE_VIDEO
 * pulls one frame from the shared data pool, queues it into the codec, releases at most one output
 * frame and re-posts itself while frames keep coming. Opening either adopts a pre-created backup
 * codec or builds a new one, and the stored codec-config header is queued into it; close and
 * realClose tear it down and reset counters. Decoder events fan out through an internal callback
 * to every registered listener, and a hard-decoder error stops decoding until the next open.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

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

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.H264Dump;
import com.dallevex.sdk.live.video.media.FPSHelper;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.OMXConstant;
import com.dallevex.sdk.live.video.media.OMXCrashDetect;
import com.dallevex.sdk.live.video.media.OMXDecoderRank;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most fields are touched on the handler thread. mCallbackList is guarded by the instance lock,
 * and the stop-check timer runs on its own thread. Three wait/notify pairs (surface setup,
 * screenshot, surface destroy) let outside threads block until the handler has done a piece of
 * work.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OMXDecoderThread extends Thread {

    private static String TAG = "KWMediaModule/Decoder";

    /**
     * Message codes for the handler's what field, 0 through 16. The handler in run() compares them
     * one by one and returns false for any other code. MSG_DECODE_VIDEO is the only one not logged
     * on arrival, since it is posted once per frame.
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
    public static int MSG_HARD_DECODE_ERROR = 16;

    /**
     * Same values as MediaCodec's INFO_TRY_AGAIN_LATER, INFO_OUTPUT_FORMAT_CHANGED and
     * INFO_OUTPUT_BUFFERS_CHANGED, which dequeueOutputBuffer returns instead of a buffer index.
     */
    private static final int INFO_TRY_AGAIN_LATER = -1;
    private static final int INFO_OUTPUT_FORMAT_CHANGED = -2;
    private static final int INFO_OUTPUT_BUFFERS_CHANGED = -3;

    /**
     * Orientation codes sent as arg2 of MSG_PERHAPS_DECODER. They pick whether an offscreen
     * decoder is pre-created at 1280x720 or at 960x544.
     */
    public static final int VERTICAL_VIDEO = 2;
    public static final int HORIZONTAL_VIDEO = 1;
    private static final int MAX_TRY_AGAIN_TIME = 200;
    /**
     * RENDER_STOP_INTERVAL is in milliseconds. The stop-check timer first fires after 6000 ms and
     * then every 3000 ms, and it declares rendering stopped once no frame has been output for 6000
     * ms or more. LIMIT_CONTINUE_DEQUEUE_FAIL works out to 200 * 20 / 20 = 200.
     */
    private static final int RENDER_STOP_INTERVAL = 6 * 1000;
    private static final int IDLE_DECODE_INTERVAL = 20;
    private static final int LIMIT_CONTINUE_DEQUEUE_FAIL = MAX_TRY_AGAIN_TIME * 20 / IDLE_DECODE_INTERVAL;

    /**
     * Counts input-buffer dequeue failures in a row. It is reset only when an output frame comes
     * out, and printLog reports it without resetting it.
     */
    private int mContinueDequeueFailNum = 0;

    /**
     * Listeners that the internal mCallback fans out to. Every read and write happens under the
     * lock of this thread object.
     */
    private ArrayList<OMXAgent.OMXCallback> mCallbackList = new ArrayList<>();

    private OMXDecoderDataPool mPool = null;
    private MediaCodec mDecoder;
    /**
     * mRendering is true from the first output frame after an open until a close, surface change,
     * unlink or stop-timer expiry; while it is false, the next output frame is treated as a render
     * start. mFirstRendering stays true until a codec instance renders its first frame, and it
     * decides whether failures are reported as the before-render or after-render stage.
     */
    private volatile boolean mRendering = false;
    private volatile boolean mFirstRendering = true;
    /**
     * mWhetherKeepWorking is set when a codec becomes ready and cleared by realClose; the decode
     * loop re-posts itself only while it is true. mIsWorking records whether the loop's last step
     * found a frame.
     */
    public AtomicBoolean mIsWorking = new AtomicBoolean(false);
    public AtomicBoolean mWhetherKeepWorking = new AtomicBoolean(false);
    /**
     * Wall-clock time in ms of the most recent output frame. The stop-check timer and printLog
     * measure their delays from it.
     */
    private long mLastRenderTimestamp = 0;

    private Handler mHandler;
    /**
     * Decoders whose second release attempt threw inside realClose are kept here instead of being
     * dropped.
     */
    private ArrayList<MediaCodec> mUnRecycleDecoder = new ArrayList<>();

    private OMXAgent.OMXCallback mCallback;

    private OMXAgent.OMXMonitorCallback mMonitorCallback = null;
    private OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback = null;
    private OMXAgent.OMXProfileLevelSupportListener mProfileLevelListener = null;
    /**
     * Set by the hard-error callbacks. While it is true, MSG_DECODE_VIDEO messages decode nothing,
     * and only MSG_OPEN_VIDEO_DEC clears it.
     */
    private boolean mChanged2Soft = false;

    /**
     * Copy of the last codec-config header and its length. It is kept so the header can be queued
     * again whenever the codec is flushed or rebuilt.
     */
    private byte[] mHeader;
    private int mHeaderLen;

    /**
     * Both surfaces are static, so every instance shares them. mOffscreenSurface holds the surface
     * made for the backup decoder until openOffscreenVideoDec moves it into mSurface.
     */
    private static Surface mSurface = null;
    private static Surface mOffscreenSurface = null;
    private long mStreamId;
    private long mUserGroupId;
    /**
     * Pre-created decoder waiting to be adopted by realInitCodec or openOffscreenVideoDec.
     * mBakupCodecType records which codec type it was made for, and -1 means none yet.
     */
    private MediaCodec mBakDecoder;
    private ByteBuffer[] mInputBuffers = null;
    /**
     * The surface the live codec was configured with. When it no longer equals mSurface,
     * rebootCodecIfNeed rebuilds the codec.
     */
    private Surface currentSurface = null;
    private int mCodecType = 0;
    private int mBakupCodecType = -1;
    private int mWidth = 0;
    private int mHeight = 0;

    private Timer mTimer;
    public static final int CODEC_STATUS_STOPED = 0;
    public static final int CODEC_STATUS_RUNNING = 1;
    public static final int CODEC_STATUS_RELEASE = 2;
    /**
     * Statistics counters for dequeue failures, dropped frames, queued inputs and output frames.
     * printLog reports them and resets all but the consecutive-failure count. mFrmIdx also decides
     * which frames render in discard mode, and mFirstFrmIdx keeps its value at the first rendered
     * frame.
     */
    private int mDequeueFailCount = 0;
    private int mThrowBFrameCount = 0;
    private int mInputCount = 0;
    private int mFrmIdx = 0;
    private int mFirstFrmIdx = 0;
    /**
     * Handshake for waitUntilSurfaceSetup: after handling MSG_SET_SURFACE, the handler sets
     * mSurfaceSetup and notifies.
     */
    public Object mSetSurfaceLock = new Object();
    private volatile boolean mSurfaceSetup = false;
    private int mCodecStstus = CODEC_STATUS_STOPED;
    /**
     * Handshake for waitUntilGetScreenShot: the offscreen surface's listener stores the bitmap,
     * then sets mScreenShot and notifies.
     */
    public Object mScreenShotLock = new Object();
    private volatile boolean mScreenShot = false;
    private Bitmap mScreenShotBitmap;
    /**
     * One BufferInfo is reused by every dequeueOutputBuffer call. A new one is made along with
     * each codec that is created.
     */
    private MediaCodec.BufferInfo mBufInfo;
    private boolean mIsHevcSupport = false;

    /**
     * Milliseconds between the previous output frame and the current one, measured in the decode
     * loop.
     */
    private long mDecoderDelay = 0;
    private int mRenderDiscardCnt = 0;
    private H264Dump h264Dump;
    /**
     * Counts output polls that came back with INFO_TRY_AGAIN_LATER. It is reset by each output
     * frame, by close and by handleMoreTryAgain.
     */
    private int mTryAgainTime = 0;
    private boolean mIsFirstFrame = true;
    /**
     * Last verdict of the profile-level listener. While it is false, openVideoDec, decoding and
     * header setup all return early.
     */
    private boolean mProfileLevelSupport = true;
    /**
     * Pts of a frame whose input dequeue just failed. A throwable frame that fails again with the
     * same pts is dropped, and zero means no failure is pending.
     */
    private long mLastFailedFramePts = 0;

    /**
     * onSurfaceDestroy waits on this lock until the handler's MSG_CLOSE_VIDEO branch sets
     * mDecodeReleaseFinish.
     */
    private final Object mSurfaceDestroyLock = new Object();
    private volatile boolean mDecodeReleaseFinish = false;

    /**
     * Returns null until run() has created the handler, so commands can be posted only after the
     * thread has started.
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

    public void setOMXProfileLevelSupportListener(OMXAgent.OMXProfileLevelSupportListener listener) {
        mProfileLevelListener = listener;
    }

    /**
     * Pool events. A work-queue switch posts MSG_DECODE_FLUSH so the codec drops what it holds
     * before decoding the new queue. When the pool's risk ends, decoder start is reported again
     * with the current codec type.
     */
    private OMXDecoderDataPool.ISwitchWorkQueueListener mListener = new OMXDecoderDataPool.ISwitchWorkQueueListener() {
        @Override
        public void switchWorkQueue() {
            mHandler.sendEmptyMessage(MSG_DECODE_FLUSH);
        }

        @Override
        public void onRiskThrowData() {
            YCLog.info(TAG, "onRiskThrowData");
            if (mCallback != null && mDecoder != null) {
            }
        }

        @Override
        public void onRiskRelieve() {
            YCLog.info(TAG, "onRiskRelieve");
            if (mCallback != null && mDecoder != null) {
                mCallback.onDecoderStart(mCodecType, mFirstRendering);
            }
        }
    };

    /**
     * Pending reverse-decode messages are removed first so that none of them runs against the
     * flushed codec.
     */
    private void handleSwitchWorkQueue() {
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        handleDecoderFlush();
    }

    /**
     * Codecs that cannot flush (see codecNeedsFlushWorkaround) are closed and rebuilt instead of
     * flushed. Either way the stored header is queued again afterwards. Any exception is
     * swallowed, including the one from cloning a null stored header. Nothing happens when no
     * codec is live.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleDecoderFlush() {
        try {
            YCLog.info(TAG, "begin to switch work queue");
            if (mDecoder != null) {
                boolean flushNeedReCreateCodec = codecNeedsFlushWorkaround();
                if (flushNeedReCreateCodec) {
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

        }
    }

    /**
     * Enabling only creates the dumper. It is initialised on the next MSG_SET_EXTRA_HEAD, which
     * writes the header, and decodeVideoInternalEx then writes each frame it queues. Disabling
     * closes and drops it.
     */
    public void enableDump(boolean enable) {
        if (enable) {
            YCLog.info(TAG, "enable h264 dump");
            h264Dump = new H264Dump();
        } else {
            YCLog.info(TAG, "disable h264 dump");
            if (h264Dump != null) {
                h264Dump.close();
                h264Dump = null;
            }
        }
    }

    private OMXAgent.OMXSurfaceChanged mOMXSurfaceChanged;

    public void setOMXSurfaceChangedListener(OMXAgent.OMXSurfaceChanged listener) {
        mOMXSurfaceChanged = listener;
    }

    /**
     * run() raises the thread priority, then builds the message handler, the internal callback
     * and, in offscreen mode, the render listener. Looper.loop() then blocks for the rest of the
     * thread's life, so everything the handler calls runs on this thread. mCallback is also
     * assigned here, so it is null until the thread starts.
     */
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        Looper.prepare();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean handled = true;
                if (msg.what != MSG_DECODE_VIDEO) {
                    YCLog.info(TAG, "handle message :" + msg.what);
                }
                // Any exception in a branch is logged and the message still counts as handled.
                // handled becomes false only for unknown codes.
                try {
                    // The header is queued first. A dump that was enabled is then lazily
                    // initialised, and the header becomes its first data; if init fails, the dump
                    // is closed and dropped.
                    if (msg.what == MSG_SET_EXTRA_HEAD) {
                        if (msg.obj != null && msg.obj instanceof OMXExtraHeader) {
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onSetupFrameHeader(System.currentTimeMillis());
                            }
                            OMXExtraHeader extraHeader = (OMXExtraHeader) msg.obj;
                            setExtraHeader(extraHeader.mSps_pps_header_data, extraHeader.mLen);
                            if (h264Dump != null) {
                                if (!h264Dump.init("OMX.h264")) {
                                    YCLog.error(TAG, "h264 dump init fail!");
                                    h264Dump.close();
                                    h264Dump = null;
                                } else {
                                    h264Dump.fillFrame(extraHeader.mSps_pps_header_data);
                                }
                            }
                        }
                    } else if (msg.what == MSG_CLOSE_VIDEO) {
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        close();
                        // Wakes onSurfaceDestroy, which may be blocked until the release has
                        // finished.
                        synchronized (mSurfaceDestroyLock) {
                            mDecodeReleaseFinish = true;
                            mSurfaceDestroyLock.notifyAll();
                        }
                    } else if (msg.what == MSG_DECODE_VIDEO) {
                        // The render begin time is reported once per open, on the first decode
                        // message; close sets mIsFirstFrame back to true.
                        if (mIsFirstFrame) {
                            mIsFirstFrame = false;
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onOMXRenderBegin(System.currentTimeMillis());
                            }
                        }
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        if (!mChanged2Soft) {
                            decodeVideoFromMessage();
                        }
                    } else if (msg.what == MSG_OPEN_VIDEO_DEC) {
                        // Opening clears the hard-error flag so decoding can resume. The offscreen
                        // path also tells the offscreen surface the final size, which
                        // openOffscreenVideoDec may have replaced with 1280x720.
                        mChanged2Soft = false;
                        if (msg.obj != null && msg.obj instanceof OMXOpenDecData) {
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onOpenOMXDecoder(System.currentTimeMillis());
                            }
                            OMXOpenDecData data = (OMXOpenDecData) msg.obj;
                            if (OMXConfig.doUseOffScreenDecoder()) {
                                openOffscreenVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                                OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                            } else {
                                openVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                            }
                        }
                    } else if (msg.what == MSG_SET_SURFACE) {
                        if (mMonitorCallback != null && msg.obj != null) {
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                        // A null obj clears the surface. notifySurfaceSetup wakes
                        // waitUntilSurfaceSetup, and clearing mDecodeReleaseFinish makes the next
                        // onSurfaceDestroy wait for a fresh close.
                        Surface surface = (Surface) msg.obj;
                        setSurface(surface);
                        notifySurfaceSetup();
                        mDecodeReleaseFinish = false;
                    } else if (msg.what == MSG_SET_OFFSCREEN_SURFACE) {
                        if (mMonitorCallback != null && msg.obj != null) {
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                    } else if (msg.what == MSG_GET_SCREENSHOT) {
                        // The bitmap is cleared first so that a stale one is not returned if none
                        // arrives. The listener stores the new bitmap whenever the offscreen
                        // surface produces it.
                        mScreenShotBitmap = null;
                        OMXOffScreenSurface.getInstace().onGetScreenShot(new OMXOffScreenSurface.OMXOffScreenShotListener() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                mScreenShotBitmap = bitmap;
                                notifyGetScreenShot();
                            }
                        });
                    } else if (msg.what == MSG_DECODE_VIDEO_REVERT) {
                        decodeRevertVideo();
                    } else if (msg.what == MSG_DECODE_FLUSH) {
                        handleSwitchWorkQueue();
                    } else if (msg.what == MSG_PERHAPS_DECODER) {
                        // arg1 is the codec type and arg2 the orientation. Offscreen mode builds a
                        // started decoder at 1280x720 for horizontal video or 960x544 otherwise.
                        // Direct mode only creates an unconfigured codec for realInitCodec to
                        // adopt.
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            YCLog.info(TAG, "pre create hw off decoder");
                            if (msg.arg2 == HORIZONTAL_VIDEO) {
                                createBakupOffScreenDecoder(msg.arg1, 1280, 720, true);
                            } else {
                                createBakupOffScreenDecoder(msg.arg1, 960, 544, true);
                            }
                        } else {
                            YCLog.info(TAG, "pre create bakup decoder");
                            createBakupHardDecoder(msg.arg1);
                        }
                    } else if (msg.what == MSG_SURFACE_CHANGED) {
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            OMXOffScreenSurface.getInstace().onVideoSurfaceChanged((OMXOffScreenSurface.SurfaceScaleInfo) msg.obj);
                        }
                    } else if (msg.what == MSG_SURFACE_DESTROYED) {
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        }
                    } else if (msg.what == MSG_SURFACE_UNLINK) {
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        }
                        // Unlinking marks rendering stopped, so the next output frame is handled
                        // as a new render start.
                        mRendering = false;
                    } else if (msg.what == MSG_SURFACE_REDRAW) {
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            OMXOffScreenSurface.getInstace().onVideoSurfaceRedraw();
                        }
                    } else if (MSG_INIT_OFFSCREEN == msg.what) {
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            setUseOffScreenDecoder(OMXConfig.surpportOffScreenDecoder());
                        }
                    } else if (msg.what == MSG_INIT_OFFSCREEN_STATUS) {
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            OMXOffScreenSurface.getInstace().onReset();
                        }
                    } else if (msg.what == MSG_HARD_DECODE_ERROR) {
                        YCLog.error(TAG, "onHardDecoderError change to softDecoder");
                        // The stage is before or after the first render, depending on
                        // mFirstRendering. The callback stops the decode loop and clears the pool
                        // before close releases the codec.
                        mCallback.onHardDecoderError(mFirstRendering ? OMXConstant.CODEC_FAILED_STAGE_BEFORE : OMXConstant.CODEC_FAILED_STAGE_AFTER, mCodecType, true);
                        mCodecStstus = CODEC_STATUS_STOPED;
                        close();
                    } else {
                        handled = false;
                    }
                } catch (Exception e) {
                    YCLog.error(TAG, "handle message exception = %s", e.getMessage());
                }
                return handled;
            }
        });

        // Each method forwards the event to all registered listeners while holding the thread
        // object's lock. Start and close also send hardware decoder status 1 and 2 to the media
        // singleton, together with the current group and stream ids.
        mCallback = new OMXAgent.OMXCallback() {
            @Override
            public void onDecoderStart(int codec, boolean firstRender) {
                synchronized (OMXDecoderThread.this) {

                    YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(1, 0, mUserGroupId, mStreamId));

                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onDecoderStart(codec, firstRender);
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
                    YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetHardDecoderStatus(2, 0, mUserGroupId, mStreamId));

                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onDecoderClose();
                        }
                    }
                }
            }

            // Before forwarding, both error callbacks set mChanged2Soft, cancel queued decode
            // messages and clear the pool, so no more frames reach the codec until the next open.
            @Override
            public void onHardDecoderError(int step, int codecType, boolean retry) {
                mChanged2Soft = true;
                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                mPool.clear();

                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onHardDecoderError(step, codecType, retry);
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderTemporaryError() {
                mChanged2Soft = true;
                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                mPool.clear();

                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback callback : mCallbackList) {
                        if (callback != null) {
                            callback.onHardDecoderTemporaryError();
                        }
                    }
                }
            }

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
        // In offscreen mode, render start reports the end of render setup with the first frame
        // index and then reports decoder start. Each rendered frame looks up SEI data for its pts
        // and forwards it only if it is non-empty. A render error is passed on as a surface
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (OMXConfig.doUseOffScreenDecoder()) {
                OMXOffScreenSurface.getInstace().setOMXOffScreenRenderListener(new OMXOffScreenSurface.OMXOffScreenRenderListener() {
                    @Override
                    public void renderStart(long timeStamp) {
                        if (mMonitorCallback != null) {
                            mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, timeStamp);
                        }

                        if (mCallback != null) {
                            YCLog.info(TAG, "OMX offScreen render start");
                            mCallback.onDecoderStart(mCodecType, mFirstRendering);
                        }
                    }

                    @Override
                    public void renderError() {
                        if (mOMXSurfaceChanged != null) {
                            YCLog.info(TAG, "OMX offScreen render error");
                            mOMXSurfaceChanged.onOMXSurfaceChanged();
                        }
                    }

                    @Override
                    public void renderFrame(long ptsMs, int width, int height, int horizontalOffset, int verticalOffset) {
                        if (mMonitorCallback != null) {
                            byte[] seiData = mPool.getSei(mStreamId,mUserGroupId,ptsMs);
                            if(null != seiData && seiData.length > 0){
                                mMonitorCallback.onRenderFrameSei(seiData,width,height,horizontalOffset,verticalOffset);
                            }
                        }
                    }
                });
            }
        }

        Looper.loop();
    }

    /**
     * Duplicates are ignored. The list is shared with the callback fan-out, which is why the lock
     * is taken.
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
     * Registers the work-queue listener on the pool at construction, so the pool must not be null.
     */
    public OMXDecoderThread(OMXDecoderDataPool pool) {
        mPool = pool;
        mPool.setListener(mListener);
    }

    /**
     * Called at each render start, and it cancels any previous timer. The task runs on the Timer's
     * own thread, first after 6000 ms and then every 3000 ms. Example: with the last frame at
     * 10000 ms, a check at 16000 ms gives 6000 >= 6000, so the timer cancels itself, rendering is
     * marked stopped and listeners get onDecoderStop.
     */
    private void scheduleStopCheckTask() {
        YCLog.debug(TAG, "scheduleStopCheckTask");
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - mLastRenderTimestamp >= RENDER_STOP_INTERVAL) {
                    YCLog.info(TAG, "decoder don't work over %d second , so render stop"
                            , RENDER_STOP_INTERVAL / 1000);

                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mRendering = false;
                    if (mCallback != null) {
                        mCallback.onDecoderStop();
                    }

                    if (OMXConfig.doUseOffScreenDecoder()) {
                        OMXOffScreenSurface.getInstace().onReset();
                    }
                }
            }
        }, RENDER_STOP_INTERVAL, RENDER_STOP_INTERVAL / 2);
    }

    public void setUseOffScreenDecoder(boolean offscreen) {

    }

    /**
     * An invalid surface is treated as null. Setting null also unbinds currentSurface if it was
     * the old surface. The codec is released, keeping its size, whenever the surface changes or
     * becomes null, so the next decode step rebuilds it through rebootCodecIfNeed. Setting the
     * same valid surface again keeps the codec and only resets rendering, so the next output
     * counts as a render start.
     */
    public void setSurface(Surface surface) {
        YCLog.info(TAG, "setSurface, %s", surface);
        if (surface == null) {
            if (mSurface != null) {
                if (currentSurface != null && currentSurface == mSurface) {
                    currentSurface = null;
                }
            } else {
                YCLog.warn(TAG, "duplicate set surface to null");
            }
        } else {
            if (!surface.isValid()) {
                YCLog.error(TAG, "surface is not valid");
                surface = null;
            }
        }
        mRendering = false;
        if (mSurface != surface || surface == null) {
            realClose(false);
        }
        mSurface = surface;
    }

    private void notifyGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = true;
            mScreenShotLock.notify();
        }
    }

    /**
     * Blocks the caller for at most five waits of 200 ms, about 1 s in all. It returns the bitmap
     * field whether or not a bitmap arrived, so the result can be null on timeout. The flag is
     * cleared again before returning.
     */
    public Bitmap waitUntilGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = false;
            int retryCount = 0;
            while (!mScreenShot && retryCount < 5) {
                try {
                    mScreenShotLock.wait(200);
                    retryCount++;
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

    private void notifySurfaceSetup() {
        synchronized (mSetSurfaceLock) {
            mSurfaceSetup = true;
            mSetSurfaceLock.notify();
        }
    }

    /**
     * Waits at most 20 x 200 ms, about 4 s, for the handler to process MSG_SET_SURFACE. On timeout
     * it reports a hard-decoder error, with retry set only when a non-null surface was requested.
     * The flag is reset afterwards so each call waits for its own setup.
     */
    public void waitUntilSurfaceSetup(Surface surface) {
        synchronized (mSetSurfaceLock) {
            int retryCount = 0;
            while (!mSurfaceSetup && retryCount < 20) {
                try {
                    mSetSurfaceLock.wait(200);
                    retryCount++;
                } catch (Exception e) {
                    YCLog.info(TAG, "mSetSurfaceLock wait exception " + e.getMessage());
                }
            }
            if (!mSurfaceSetup) {
                YCLog.info(TAG, "mSetSurfaceLock wait timeout!! ");
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_OTHER, mCodecType, surface != null);
            }
            mSurfaceSetup = false;
        }
    }

    public Surface getSurface() {
        return mSurface;
    }


    /**
     * Opens a codec that renders directly to the surface. It returns without opening for H.265
     * when HEVC is unsupported, when the profile-level listener rejects the size, or when no valid
     * surface is set. A non-positive width or height falls back to 1280x720, so 0x480 becomes
     * 1280x720. mCodecType is stored before the surface check, so a later rebuild uses it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openVideoDec(int codec, int width, int height, int frameRate) {
        YCLog.info(TAG, "openVideoDec, (%d, %d, %d, %d)", codec, width, height, frameRate);
        if (codec == OMXConstant.MEDIA_CODEC_H265 && !mIsHevcSupport) {
            YCLog.info(TAG, "not support hevc error:(%d,%b)", codec, mIsHevcSupport);
            return;
        }
        if (mProfileLevelListener != null) {
            mProfileLevelSupport = mProfileLevelListener.onProfileLevelSupport(width, height);
        }
        if (!mProfileLevelSupport) {
            YCLog.info(TAG, "video size not surport");
            return;
        }
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codec;
        if (mSurface == null || !mSurface.isValid()) {
            YCLog.info(TAG, "OMX surface error");
            return;
        }
        realInitCodec();
        // Records the type so that initCodec treats an existing decoder of this type as reusable.
        mBakupCodecType = mCodecType;
    }

    /**
     * Adopts the pre-created offscreen decoder when it matches the codec type and its surface is
     * still valid; otherwise it builds a new one at the requested size. Ownership then moves: the
     * backup decoder and offscreen surface become the live decoder and surface, and both backup
     * fields are cleared, so the next open builds a fresh pair. Counters reset and the decode loop
     * is allowed to run.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openOffscreenVideoDec(int codec, int width, int height, int frameRate) {
        YCLog.info(TAG, "openOffscreenVideoDec, (%d, %d, %d, %d)", codec, width, height, frameRate);
        // A pending pre-create would run close() and tear down the codec that this open sets up,
        // so it is removed first.
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }
        mCodecType = codec;
        if (mCodecType != mBakupCodecType || mOffscreenSurface == null || !mOffscreenSurface.isValid()) {
            YCLog.info(TAG, "openOffscreenVideoDec recreate decoder");
            createBakupOffScreenDecoder(codec, mWidth, mHeight, false);
        }

        if (mCallback != null) {
            mCallback.onDecoderOpen(mWidth, mHeight);
        }

        mSurface = mOffscreenSurface;
        currentSurface = mOffscreenSurface;
        mOffscreenSurface = null;
        mDecoder = mBakDecoder;
        mBakDecoder = null;
        mFrmIdx = 0;
        mInputCount = 0;
        mThrowBFrameCount = 0;
        mDequeueFailCount = 0;
        mFirstFrmIdx = 0;
        mCodecStstus = CODEC_STATUS_STOPED;
        mWhetherKeepWorking.set(true);
    }

    /**
     * pre=true is the pre-create path and does a full close(), which clears codec type and size;
     * false keeps the size through realClose(false). Either way the offscreen surface is recreated
     * and the surface-changed listener is told before any old backup is released. H.265 is created
     * by MIME type and H.264 by the best-ranked decoder name, then configured against the
     * offscreen surface and started. Creation failures report a before-render error and leave
     * mBakDecoder null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createBakupOffScreenDecoder(int codec, int width, int height, boolean pre) {

        YCLog.info(TAG, "createBakupOffScreenDecoder Begin codec:" + codec + " w:" + width + " h:" + height + " close:" + pre);
        if (pre) {
            close();
        } else {
            realClose(false);
        }
        OMXOffScreenSurface.getInstace().releaseSurface();
        mOffscreenSurface = OMXOffScreenSurface.getInstace().setupSurface();

        if (mOMXSurfaceChanged != null) {
            mOMXSurfaceChanged.onOMXSurfaceChanged();
        }

        YCLog.info(TAG, "createBakupOffScreenDecoder mBakDecoder:" + mBakDecoder);
        try {
            if (mBakDecoder != null) {
                mBakDecoder.release();
                mBakDecoder = null;
            }
        } catch (Exception e) {
        }

        // Set before creation, so the type is recorded even when creation fails.
        mBakupCodecType = codec;
        String codecMime = null;
        switch (codec) {
            case OMXConstant.MEDIA_CODEC_H264: // "h264" fourcc
                codecMime = OMXConstant.CODEC_H264_MIME;
                break;
            case OMXConstant.MEDIA_CODEC_H265: // "hevc" fourcc
                codecMime = OMXConstant.CODEC_H265_MIME;
                break;
            default:
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Codec not support " + codec);
                return;
        }
        OMXCrashDetect.start();

        if (codec == OMXConstant.MEDIA_CODEC_H265) {
            try {
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createDecoderByType(codecMime);

                MediaFormat mFormat = MediaFormat.createVideoFormat(codecMime, width, height);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, codecMime);
                mBakDecoder.configure(mFormat, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();

            } catch (Exception e) {
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, codec, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e2) {
                    YCLog.error(TAG, e2);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {

            OMXDecoderRank.DecoderInfo bestVideoCodec = OMXDecoderRank.instance().getBestDecoder();
            if (bestVideoCodec == null || StringUtils.isNullOrEmpty(bestVideoCodec.name())) {
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, codec, true);
                YCLog.error(TAG, "Nothing found");
                return;
            }

            String codecName = bestVideoCodec.name();
            try {
                YCLog.info(TAG, "createBakupOffScreenDecoder use codec: %s", codecName);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createByCodecName(codecName);

                MediaFormat mFormat = MediaFormat.createVideoFormat(codecMime, width, height);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, codecMime);
                mBakDecoder.configure(mFormat, mOffscreenSurface, null, 0);
                mBakDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new MediaCodec.BufferInfo();

            } catch (Exception e) {
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, codec, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e2) {
                    YCLog.error(TAG, e2);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();
        YCLog.info(TAG, "createBakupOffScreenDecoder Done");
    }

    /**
     * Does nothing when a backup of the requested type already exists. Otherwise it closes the
     * live codec, releases any old backup and creates a codec without configuring it;
     * realInitCodec configures it later against the real surface. A failed creation leaves
     * mBakDecoder null without reporting anything, so realInitCodec then falls back to initCodec.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createBakupHardDecoder(int codecType) {
        if (mBakDecoder == null || codecType != mBakupCodecType) {
            close();
            if (mBakDecoder != null) {
                try {
                    mBakDecoder.release();
                } catch (Exception e) {
                    YCLog.error(TAG, e);
                }
                mBakDecoder = null;
            }
            YCLog.info(TAG, "pre create bakup Decoder");
            mBakupCodecType = codecType;
            if (mBakupCodecType == OMXConstant.MEDIA_CODEC_H265) {
                try {
                    mBakDecoder = MediaCodec.createDecoderByType(OMXConstant.CODEC_H265_MIME);
                    mBufInfo = new MediaCodec.BufferInfo();
                } catch (Exception e) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e2) {
                        YCLog.error(TAG, e2);
                    }
                    mBakDecoder = null;
                }
            } else {
                OMXDecoderRank.DecoderInfo bestVideoCodec = OMXDecoderRank.instance().getBestDecoder();
                if (bestVideoCodec == null || StringUtils.isNullOrEmpty(bestVideoCodec.name())) {
                    YCLog.error(TAG, "Nothing found");
                    return;
                }

                String codecName = bestVideoCodec.name();
                YCLog.info(TAG, "createBakupHardDecoder use codec: %s", codecName);
                try {
                    mBakDecoder = MediaCodec.createByCodecName(codecName);
                    mBufInfo = new MediaCodec.BufferInfo();
                } catch (Exception e) {
                    mBakDecoder = null;
                }

                YCLog.info(TAG, "createBakupHardDecoder done");
            }
        }
    }

    /**
     * Requires a valid surface, and it removes any pending pre-create so that the pre-create
     * cannot close the codec being set up. A backup of the matching type is configured and started
     * as the live decoder; otherwise any backup is released and initCodec builds a new codec.
     * mBakDecoder is cleared once either branch completes, so a backup is adopted at most once.
     */
    private void realInitCodec() {
        if (mSurface != null && mSurface.isValid()) {
            mHandler.removeMessages(MSG_PERHAPS_DECODER);
            if (mBakupCodecType == mCodecType && mBakDecoder != null) {
                try {
                    OMXCrashDetect.start();

                    String codecMime = null;
                    switch (mCodecType) {
                        case OMXConstant.MEDIA_CODEC_H264: // "h264" fourcc
                            codecMime = OMXConstant.CODEC_H264_MIME;
                            break;
                        case OMXConstant.MEDIA_CODEC_H265: // "hevc" fourcc
                            codecMime = OMXConstant.CODEC_H265_MIME;
                            break;
                        default:
                            YCLog.error(TAG, "realInitCodec::Codec not support " + mCodecType);
                            return;
                    }
                    // mBufInfo was already created along with the backup in
                    // createBakupHardDecoder, so it is not recreated here.
                    mDecoder = mBakDecoder;
                    if (mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                    }

                    MediaFormat mFormat = MediaFormat.createVideoFormat(codecMime, mWidth, mHeight);
                    if (mMonitorCallback != null) {
                        mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                    }
                    mDecoder.configure(mFormat, mSurface, null, 0);
                    YCLog.info(TAG, "realInitCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, codecMime);
                    mDecoder.start();
                    if (mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                    }
                    if (mCallback != null) {
                        mCallback.onDecoderOpen(mWidth, mHeight);
                    }
                    mInputBuffers = mDecoder.getInputBuffers();

                    OMXCrashDetect.endDelay();

                    YCLog.info(TAG, "initCodec openVideoDec::Done");
                    currentSurface = mSurface;
                    mFrmIdx = 0;
                    mFirstFrmIdx = 0;
                    mCodecStstus = CODEC_STATUS_STOPED;
                    mWhetherKeepWorking.set(true);
                } catch (Exception e) {
                    // At this point both fields point to the same codec, so both are cleared after
                    // the release.
                    mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, mCodecType, true);
                    YCLog.error(TAG, e);
                    YCLog.error(TAG, "openVideoDec::Error Occur");
                    try {
                        mDecoder.release();
                    } catch (Exception e2) {
                        YCLog.error(TAG, e2);
                    }
                    mDecoder = null;
                    mBakDecoder = null;
                    OMXCrashDetect.endDelay();
                    return;
                }
            } else {
                if (mBakDecoder != null) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e) {
                        YCLog.error(TAG, e);
                    }
                }
                initCodec();
            }
            mBakDecoder = null;
        } else {
            YCLog.error(TAG, "surface invalid!!");
        }
    }

    /**
     * An existing decoder of the same type is kept and only reported as opened again; one of
     * another type is released first. H.265 codecs are created by MIME type and H.264 by the
     * best-ranked decoder name, each configured against mSurface at mWidth x mHeight. Failures
     * report a before-render hard error and leave mDecoder null. On success the frame counters
     * reset and the decode loop may run.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodec() {
        YCLog.info(TAG, "initCodec codecType " + mBakupCodecType + ":" + mCodecType + " decoder:" + mDecoder);
        if (mDecoder != null) {
            if (mBakupCodecType != mCodecType) {
                realClose(false);
            } else {
                YCLog.error(TAG, "initCodec has created Decoder");
                if (mCallback != null) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mRendering = false;
                return;
            }
        }

        String codecMime = null;
        switch (mCodecType) {
            case OMXConstant.MEDIA_CODEC_H264: // "h264" fourcc
                codecMime = OMXConstant.CODEC_H264_MIME;
                break;
            case OMXConstant.MEDIA_CODEC_H265: // "hevc" fourcc
                codecMime = OMXConstant.CODEC_H265_MIME;
                break;
            default:
                YCLog.error(TAG, "initCodec openVideoDec::Codec not support " + mCodecType);
                return;
        }
        OMXCrashDetect.start();

        if (mCodecType == OMXConstant.MEDIA_CODEC_H265) {
            try {
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createDecoderByType(codecMime);

                MediaFormat mFormat = MediaFormat.createVideoFormat(codecMime, mWidth, mHeight);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                mDecoder.configure(mFormat, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, codecMime);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (mCallback != null) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();

                mBufInfo = new MediaCodec.BufferInfo();

            } catch (Exception e1) {
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, mCodecType, true);
                YCLog.error(TAG, YCLog.getExceptionString(e1));
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e2) {
                    YCLog.error(TAG, e2);
                }
                mDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        } else {

            OMXDecoderRank.DecoderInfo bestVideoCodec = OMXDecoderRank.instance().getBestDecoder();
            if (bestVideoCodec == null || StringUtils.isNullOrEmpty(bestVideoCodec.name())) {
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, mCodecType, true);
                YCLog.error(TAG, "Nothing found");
                return;
            }

            String codecName = bestVideoCodec.name();
            try {
                YCLog.info(TAG, "initCodec use codec: %s", codecName);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createByCodecName(codecName);

                MediaFormat mFormat = MediaFormat.createVideoFormat(codecMime, mWidth, mHeight);
                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }
                mDecoder.configure(mFormat, mSurface, null, 0);
                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, codecMime);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }
                if (mCallback != null) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }
                mInputBuffers = mDecoder.getInputBuffers();

                mBufInfo = new MediaCodec.BufferInfo();

            } catch (Exception e) {
                mCallback.onHardDecoderError(OMXConstant.CODEC_FAILED_STAGE_BEFORE, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e2) {
                    YCLog.error(TAG, e2);
                }
                mDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();

        YCLog.info(TAG, "initCodec openVideoDec::Done");
        currentSurface = mSurface;
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        mCodecStstus = CODEC_STATUS_STOPED;
        mWhetherKeepWorking.set(true);
    }

    /**
     * Full rebuild: release the codec, recreate it on the current surface, then queue the stored
     * header again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodecIfNeed() {
        YCLog.warn(TAG, "re initCodec");
        realClose(false);
        realInitCodec();
        setExtraHeader(mHeader, mHeaderLen);
    }

    /**
     * One step of the decode loop. It takes one frame from the pool; with a valid surface, the
     * frame is decoded if the codec is bound to this surface, and otherwise the codec is rebuilt
     * first. The step re-posts MSG_DECODE_VIDEO while the codec may keep working and a frame was
     * found. When the pool is empty it marks the loop idle and stops, and the loop resumes only
     * when MSG_DECODE_VIDEO is posted again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void decodeVideoFromMessage() {
        OMXDecoderData data = mPool.getOMXDecoderData();
        if (mCodecType == OMXConstant.MEDIA_CODEC_H265 && !mIsHevcSupport) {
            return;
        }

        if (!mProfileLevelSupport) {
            YCLog.info(TAG, "video size not surport");
            return;
        }

        boolean dataValid = (data != null && data.mDataToDecode != null);
        if (dataValid && mSurface != null && mSurface.isValid()) {

            if (rebootCodecIfNeed()) {
                // codec is ready, decode this frame
                decodeVideo(data);
            } else {
                // codec was rebuilt: resend the header before decoding
                if (mCodecType != OMXConstant.MEDIA_CODEC_H264) {
                    // After a rebuild, codec types other than H.264 drain the pool: this frame and
                    // each following one are decoded until decodeVideo returns a negative value or
                    // the pool runs dry.
                    setExtraHeader(mHeader, mHeaderLen);
                    while (decodeVideo(data) >= 0) {
                        data = mPool.getOMXDecoderData();
                        if (data == null || data.mDataToDecode == null) {
                            break;
                        }
                    }
                } else {
                    // H.264 instead does not decode the frame already taken; it decodes the next
                    // one and cancels pending decode and flush messages. The code below still
                    // re-posts MSG_DECODE_VIDEO when the first frame was valid.
                    setExtraHeader(mHeader, mHeaderLen);
                    data = mPool.getOMXDecoderData();
                    decodeVideo(data);
                    mHandler.removeMessages(MSG_DECODE_VIDEO);
                    mHandler.removeMessages(MSG_DECODE_FLUSH);
                    retryDecode();
                }
            }
        }

        if (mWhetherKeepWorking.get()) {
            if (dataValid) {
                mIsWorking.set(true);
                mHandler.sendEmptyMessage(MSG_DECODE_VIDEO);
            } else {
                mIsWorking.set(false);
            }
        } else {
            YCLog.debug(TAG, "stop decode loop");
        }
    }

    public void decodeVideoByIdle() {
        OMXDecoderData data = mPool.getOMXDecoderData();

        boolean bDecoderResult = (data != null && data.mDataToDecode != null);
        if (bDecoderResult) {
        }
    }

    /**
     * Moves the pool's GOP queue into the work queue and checks its head. A head that is a GOP
     * head frame is not decoded here, and it also cancels pending reverse-decode messages. An
     * empty head is not decoded either, and any other frame is passed to decodeVideo.
     */
    public void decodeRevertVideo() {
        mPool.swapGopQueueToWorkQueue();

        OMXDecoderData data = mPool.getOMXDecoderData();

        if (data == null || data.mDataToDecode == null || OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            if (data != null && data.mDataToDecode != null && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
                YCLog.info(TAG, "remove Idle Messages");
                mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
            }
            retryDecode();
        } else {

            decodeVideo(data);
            retryDecode();
        }
    }

    private void retryDecode() {
        if (mDecoder != null && mSurface != null) {

        }
    }

    /**
     * Recovery for a stalled output side. It cancels queued decode work, resets the offscreen
     * surface, rebuilds the codec with its header, calls the pool's beginToNextIdr and restarts
     * the try-again count.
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
     * Returns true when the live codec exists and was configured with the current surface.
     * Otherwise it closes and rebuilds the codec, keeping the size, and returns false so the
     * caller queues the header before decoding.
     */
    private boolean rebootCodecIfNeed() {
        boolean renderThisFrame;
        if (currentSurface != null && currentSurface == mSurface && mDecoder != null) {
            renderThisFrame = true;
        } else {
            realClose(false);
            realInitCodec();
            YCLog.info(TAG, "Throw away this frame!!");

            renderThisFrame = false;
        }
        return renderThisFrame;
    }

    /**
     * Returns -1 when there is no frame, no decoder or no surface, and also when decoding threw,
     * after closing the codec. It returns 0 otherwise, including when no input buffer was free and
     * the frame was not handed to the codec.
     */
    public long decodeVideo(OMXDecoderData data) {
        return decodeVideoInternalEx(data);
    }

    /**
     * Queues at most one input frame, then polls output until one frame is released or the codec
     * has nothing ready. Input and output therefore advance by at most one frame per call.
     */
    private long decodeVideoInternalEx(OMXDecoderData data) {

        if (data == null || data.mDataToDecode == null) {
            return -1;
        }

        byte[] inputData = data.mDataToDecode;
        int length = data.mLen;
        final long presentationTimeUs = data.mPts;
        final int codecType = data.mCodec;

        YCLog.verbose(TAG, "decodeVideo, %d", length);
        try {
            if (mDecoder == null) {
                YCLog.debug(TAG, "mDecoder is null");
                return -1;
            }

            if (mSurface == null) {
                YCLog.debug(TAG, "surface is null");
                return -1;
            }

            mCodecStstus = CODEC_STATUS_RUNNING;


            // Waits up to 10000 microseconds (10 ms) for a free input buffer.
            int inputBufferIndex = mDecoder.dequeueInputBuffer(10000);
            if (inputBufferIndex < 0) {
                mDequeueFailCount++;
                mContinueDequeueFailNum++;
                // a throwable frame that failed to queue twice in a row is dropped
                if (mPool.isThrowableFrame(inputData, codecType) && (presentationTimeUs == mLastFailedFramePts)) {
                    mThrowBFrameCount++;
                    mPool.moveOMXDecoderData(data);
                    mLastFailedFramePts = 0;
                } else {
                    // Example: a frame with pts 400 fails once and mLastFailedFramePts becomes
                    // 400. If it is throwable and fails again with pts 400, it is dropped and the
                    // field returns to 0. A different frame failing in between overwrites the
                    // stored pts.
                    mLastFailedFramePts = presentationTimeUs;
                }
            } else {
                // The buffer array was fetched when the codec started, and the index from
                // dequeueInputBuffer selects one of its entries.
                ByteBuffer inputBufferh = mInputBuffers[inputBufferIndex];
                if (inputBufferh != null) {
                    inputBufferh.clear();
                    inputBufferh.put(inputData, 0, length);

                    // Pool pts is in ms and the codec takes microseconds, so it is multiplied by
                    // 1000, and output divides by 1000 again. Example: pts 40 goes in as 40000 and
                    // comes back out as 40.
                    mDecoder.queueInputBuffer(inputBufferIndex, 0, length,
                            presentationTimeUs * 1000, 0);

                    mPool.moveOMXDecoderData(data);
                    mInputCount++;
                } else {
                    YCLog.info(TAG, "mInputBuffers[" + inputBufferIndex + "] is null");
                }

                if (h264Dump != null) {
                    h264Dump.fillFrame(inputData);
                }
            }

            int outputBufferIndex;
            while (true) {
                // A zero timeout polls without blocking. Buffer and format changes poll again,
                // while a frame, try-again or unknown code ends the poll.
                outputBufferIndex = mDecoder.dequeueOutputBuffer(mBufInfo, 0);
                if (outputBufferIndex >= 0) {
                    long presentationPts = mBufInfo.presentationTimeUs / 1000;
                    if (OMXConfig.doUseOffScreenDecoder()) {
                        OMXOffScreenSurface.getInstace().onRenderFramePts(presentationPts);
                    }

                    mTryAgainTime = 0;
                    FPSHelper.OMX.countFps();
                    mContinueDequeueFailNum = 0;
                    mDecoderDelay = System.currentTimeMillis() - mLastRenderTimestamp;
                    boolean discardNotMute = false;
                    // Discard mode is on when fewer frames were queued than 80% of the received
                    // count. Example: 100 received and 70 queued gives 80 > 70, so the mode is on;
                    // with 85 queued it is off.
                    int recvNum = (int) OMXAgent.getInstance().getRecvNum();
                    if (recvNum * 0.8 > mInputCount) {
                        discardNotMute = true;
                    }
                    // First output after an open, surface change, unlink or stop. Its index is
                    // remembered and the stop-check timer is started. Offscreen mode releases the
                    // buffer and notifies the offscreen surface. Direct mode reports the render
                    // end and decoder start before releasing the buffer to the screen.
                    if (mRendering == false) {
                        YCLog.info(TAG, "render start, index = %d", mFrmIdx);
                        mRendering = true;
                        mFirstFrmIdx = mFrmIdx;


                        if (OMXConfig.doUseOffScreenDecoder()) {
                            mDecoder.releaseOutputBuffer(outputBufferIndex, true);
                            OMXOffScreenSurface.getInstace().onRenderStart();
                        } else {
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                            }

                            if (mCallback != null) {
                                mCallback.onDecoderStart(mCodecType, mFirstRendering);
                            }
                            mDecoder.releaseOutputBuffer(outputBufferIndex, true);
                        }

                        scheduleStopCheckTask();
                        mFirstRendering = false;
                    } else {
                        if (discardNotMute) {
                            // In discard mode only odd-indexed frames are shown, and even ones are
                            // released without rendering and counted, which halves the displayed
                            // rate. Example: indices 4, 5 and 6 give skip, show, skip.
                            mDecoder.releaseOutputBuffer(outputBufferIndex, mFrmIdx % 2 != 0);
                            if (mFrmIdx % 2 == 0) {
                                mRenderDiscardCnt++;
                            }
                        } else {
                            mDecoder.releaseOutputBuffer(outputBufferIndex, true);
                        }
                    }

                    // Reports the pts in ms with the group and stream ids for every output frame,
                    // whether it was shown or skipped.
                    if (null != mOMXPTSNotifyCallback) {
                        mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs / 1000, mUserGroupId, mStreamId);
                    }

                    // Updated after the release, so the next frame's delay and the stop-check
                    // timer measure from this frame.
                    mFrmIdx++;
                    mLastRenderTimestamp = System.currentTimeMillis();
                    break;
                } else if (outputBufferIndex == INFO_OUTPUT_BUFFERS_CHANGED) {
                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                    continue;
                } else if (outputBufferIndex == INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = mDecoder.getOutputFormat();
                    int width = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    int colorFormat = newFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", width, height, colorFormat);
                    continue;
                } else if (outputBufferIndex == INFO_TRY_AGAIN_LATER) {
                    // Nothing is ready yet. The poll is counted and ends so the handler can take
                    // its next message.
                    mTryAgainTime++;
                    break;
                } else {
                    YCLog.error(TAG, "getOutput break! %d", outputBufferIndex);
                    break;
                }
            }
        }
        catch (Exception e) {
            YCLog.error(TAG, e);
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            // The reported stage depends on whether any frame was rendered. The callback stops
            // decode messages and clears the pool, then close releases the codec and clears the
            // surfaces.
            mCallback.onHardDecoderError(mFirstRendering ? OMXConstant.CODEC_FAILED_STAGE_BEFORE : OMXConstant.CODEC_FAILED_STAGE_AFTER, mCodecType, true);
            close();
            return -1;
        }
        return 0;
    }

    /**
     * Builds one status line of counters and render delay, then resets the per-interval counters,
     * so each call covers the time since the previous call. Resetting mFrmIdx also restarts
     * getOutputFrameNum and the frame parity that discard mode uses.
     */
    public String printLog() {
        long currentTimestamp = System.currentTimeMillis();
        long renderDelay = currentTimestamp - mLastRenderTimestamp;
        boolean optimizationEnable = OMXAgent.getInstance().isOptimizationEnable();
        String string = " in:" + mInputCount + " out:" + mFrmIdx + " " + "fail(" + mDequeueFailCount + ":" + mContinueDequeueFailNum + ")" +
                " tryAgain:" + mTryAgainTime +  " thr:(" + mThrowBFrameCount + ":" + mRenderDiscardCnt + ")"
                + " delay(" + renderDelay + ")"
                + " op:" + optimizationEnable;
        mInputCount = 0;
        mFrmIdx = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mRenderDiscardCnt = 0;
        return string;
    }

    public int getOutputFrameNum() {
        return mFrmIdx;
    }

    /**
     * The header is copied and stored before any check, so it can be queued after a later rebuild
     * even when no codec exists yet; a null array throws before the try block. It is queued as
     * codec-config data with pts 0. Each dequeue waits up to 1 s, and after five failed tries,
     * about 5 s, the codec is closed and a temporary hard error is reported.
     */
    @SuppressLint("NewApi")
    public void setExtraHeader(byte[] sps_pps_header_data, int len) {
        YCLog.info(TAG, "head len = " + len);
        mHeader = sps_pps_header_data.clone();
        mHeaderLen = len;
        int sRetryTime = 0;

        if (mDecoder == null) {
            YCLog.info(TAG, "no mDecoder");
            return;
        }

        if (!mProfileLevelSupport) {
            YCLog.info(TAG, "video size not surport");
            return;
        }

        try {
            int index;
            while (true) {
                sRetryTime ++;
                index = mDecoder.dequeueInputBuffer(1000000);
                if (index >= 0) {
                    ByteBuffer buffer = mInputBuffers[index];
                    buffer.clear();
                    buffer.put(sps_pps_header_data, 0, len);
                    mDecoder.queueInputBuffer(index, 0, len, 0, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    YCLog.info(TAG, "SetExtraHeader done, (index, len) = (%d, %d)", index, len);
                    break;
                } else {
                    if (sRetryTime >= 5) {
                        YCLog.warn(TAG, "SPS PPS dequeueInputBuffer fail Times : %d", sRetryTime);
                        close();
                        mCallback.onHardDecoderTemporaryError();
                        return;
                    }
                    YCLog.warn(TAG, "dequeueInputBuffer fail, index: %d", index);
                }
            }
        } catch (Exception exception) {
            YCLog.error(TAG, YCLog.getExceptionString(exception));
            YCLog.error(TAG, "setExtraHeader fail, %s", exception.getMessage());
            return;
        }

        String model = android.os.Build.MODEL;
        // One device model, matched case-insensitively, gets a 500 ms pause after the header. The
        // pause blocks the calling thread, which for every call made in this class is the handler
        // thread, so other messages wait too.
        if (model.compareToIgnoreCase("M353") == 0) {
            try {
                YCLog.info(TAG, "sleep to wait decoder ready");
                sleep(500);
            } catch (Exception e) {
                YCLog.error(TAG, e);
                YCLog.error(TAG, "sleep exception, %s", e.getMessage());
            }
        }
    }

    /**
     * Full close: releases the codec and clears its size, then forgets the codec type and both
     * surface references, so the next open needs a new surface. It also resets the first-frame and
     * try-again state. In offscreen mode the surface is told that the stream ended.
     */
    private void close() {
        mTryAgainTime = 0;
        mIsFirstFrame = true;
        realClose(true);
        mCodecType = 0;
        mSurface = null;
        currentSurface = null;
        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onEndOfStream();
        }
    }

    /**
     * Stops the decode loop and releases the live codec. If stop or release throws, release is
     * tried once more, and a codec that still fails is kept in mUnRecycleDecoder. onDecoderClose
     * fires only when a codec existed. Render state, the stop timer and frame indices are reset on
     * every call, but width and height only when needClearSize is true, so a rebuild at the same
     * size keeps them.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void realClose(boolean needClearSize) {
        mWhetherKeepWorking.set(false);
        mIsWorking.set(false);
        mLastFailedFramePts = 0;
        YCLog.info(TAG, "close " + needClearSize);
        if (mDecoder != null) {
            try {
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            } catch (Exception e) {
                YCLog.error(TAG, e);
                YCLog.error(TAG, "close decoder fail, %s", e.getMessage());
                if (mDecoder != null) {
                    try {
                        mDecoder.release();
                        mCodecStstus = CODEC_STATUS_RELEASE;
                    } catch (Exception e2) {
                        mUnRecycleDecoder.add(mDecoder);
                        YCLog.error(TAG, "release decoder fail, %s", e2.getMessage());
                    }
                    mDecoder = null;
                }
            }

            mInputBuffers = null;
            if (mCallback != null) {
                mCallback.onDecoderClose();
            }
        }

        mRendering = false;
        mFirstRendering = true;
        clearTimer();
        if (needClearSize) {
            mWidth = 0;
            mHeight = 0;
        }
        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        OMXCrashDetect.end();

        YCLog.info(TAG, "closed");
    }

    /**
     * Cancel and purge drop the pending stop-check task. Setting the field to null lets the next
     * render start create a fresh timer.
     */
    private void clearTimer() {
        if (mTimer != null) {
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
     * Reflects the current codec type. close resets that type to 0, so the result is false after a
     * full close.
     */
    public boolean isHEVCDecoder() {
        return mCodecType == OMXConstant.MEDIA_CODEC_H265;
    }

    /**
     * Replaces any pending pre-create request. arg1 carries the codec type and arg2 the
     * orientation code, and the call works from any thread once the handler exists.
     */
    public void perhapsH264Decoder(boolean isH264, boolean horizontalV) {
        YCLog.info(TAG, "perhapsH264Decoder = " + isH264 + " and horizontal = " + horizontalV);
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PERHAPS_DECODER, isH264 ? OMXConstant.MEDIA_CODEC_H264 : OMXConstant.MEDIA_CODEC_H265, horizontalV ? HORIZONTAL_VIDEO : VERTICAL_VIDEO));
    }

    /**
     * True below API 18, on API 18 for two named decoder components, and on API 19 for two named
     * components on one device model prefix; handleDecoderFlush then rebuilds the codec instead of
     * calling flush(). With no live codec the name is empty, so only the API-level check can
     * match.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean codecNeedsFlushWorkaround() {
        String decoderName = "";
        if (mDecoder != null) {
            decoderName = mDecoder.getName();
        }
        YCLog.info(TAG, "decoder name = " + decoderName);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ||
                        (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                                ("OMX.SEC.avc.dec".equals(decoderName) || "OMX.SEC.avc.dec.secure".equals(decoderName))) ||
                        (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MODEL.startsWith("SM-G800") &&
                                ("OMX.Exynos.avc.dec".equals(decoderName) || "OMX.Exynos.avc.dec.secure".equals(decoderName)));
    }

    /**
     * These ids go with status requests, render pts notifications and SEI lookups.
     */
    public void setUserGroupIdAndStreanId(long groupId, long streamId) {
        mUserGroupId = groupId;
        mStreamId = streamId;
    }

    /**
     * Gates H.265: without support, openVideoDec and the decode step both return early.
     */
    public void setHevcSupport(boolean supported) {
        mIsHevcSupport = supported;
    }

    /**
     * Posts MSG_CLOSE_VIDEO and blocks the caller until the handler signals that the close has
     * finished. The loop breaks after the first wait returns, so the caller waits at most one 1200
     * ms period. The flag is reset afterwards so the next call waits again.
     */
    public void onSurfaceDestroy() {
        mHandler.sendEmptyMessage(MSG_CLOSE_VIDEO);

        YCLog.info(TAG, " surface destroy begin");
        synchronized (mSurfaceDestroyLock) {
            while (!mDecodeReleaseFinish) {
                try {
                    mSurfaceDestroyLock.wait(1200);
                    YCLog.info(this, "OnSurfaceDestroyed wait end");
                    break;

                } catch (Throwable throwable) {
                    YCLog.error(this, throwable.getMessage());
                }
            }
        }
        mDecodeReleaseFinish = false;
        YCLog.info(TAG, " surface destroy done");
    }
}
