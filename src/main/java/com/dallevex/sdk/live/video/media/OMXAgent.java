/*
 * Single process-wide decoder agent that forwards the IOMXDecoderAgent calls to one background
 * OMXDecoderThread, mostly by posting messages to that thread's Handler. Encoded frames do not
 * travel in messages: decodeVideo puts them in an OMXDecoderDataPool shared with the worker and
 * only posts a wake-up. The expected order is openVideoDec, which clears the pool and marks the
 * agent working, then repeated decodeVideo calls, then close, which clears the pool and asks the
 * worker to close. Surface calls take one of two paths, chosen by
 * OMXConfig.doUseOffScreenDecoder(): the worker draws straight to the given surface, or an
 * off-screen surface is linked and rescaled. The callbacks and listeners last set are kept, so a
 * worker rebuilt after a crash gets them again.
 */
package com.dallevex.sdk.live.video.media;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.Surface;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OMXDecoder;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXDecoderDataPool;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXDecoderThread;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXExtraHeader;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXOffScreenSurface;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXOpenDecData;

import java.util.concurrent.atomic.AtomicBoolean;

public class OMXAgent implements OMXDecoder.IOMXDecoderAgent {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built agent to other
     * threads.
     */
    private static volatile OMXAgent mInstance = null;

    private static final String TAG = "KWMediaModule/Decoder";

    private OMXDecoderThread mWorker;
    private OMXDecoderDataPool mPool;
    /**
     * Count of frames received since the last periodic log. It is reset after each log and by
     * openVideoDec, but not by close.
     */
    private long mRecvNum;
    private long mLastLogTime;
    private static long mMinLogInterval = 1000l;
    private static long mMaxLogInterval = 5 * 1000l;
    /**
     * Set by openVideoDec and cleared by close. While it is false, isPlayingNoGopStream reports
     * false without asking the pool.
     */
    private volatile boolean mWorking = false;
    /**
     * Grows by 1000 ms after each periodic log until it reaches 5000 ms. close puts it back to
     * 1000 ms.
     */
    private long mLogInterval = mMinLogInterval;
    private OMXCallback mCallback;

    /**
     * Read by isAvailable together with the global OMX switch. Both must be true for the agent to
     * report itself available.
     */
    private AtomicBoolean mIsUseOurOMX = new AtomicBoolean(false);
    private Surface mSurface = null;
    private boolean mEnableHardDecodeOptimization = false;
    private OMXSurfaceChanged mOMXSurfaceChangedListener;
    private OMXMonitorCallback mMonitorCallback;
    private OMXPTSNotifyCallback mPTSNotifyCallback;
    private OMXProfileLevelSupportListener mProfileLevelSupportListener;

    public interface OMXReferenceInterface
    {
        public boolean isOMXSwitchOn();
    }

    private OMXReferenceInterface mOmxReferenceInterface;

    /**
     * Ignored when no pool exists. The constructor always creates one, so in practice the limit
     * always reaches the pool.
     */
    public void setPoolMaxSize(int maxSize) {
        if (mPool != null) {
            mPool.setPoolMaxSize(maxSize);
        }
    }

    public void setHevcSupport(boolean value)
    {
        this.mWorker.setHevcSupport(value);
    }

    /**
     * The pool is built first because the worker takes it in its constructor and shares it with
     * decodeVideo.
     */
    protected OMXAgent() {
        mPool = new OMXDecoderDataPool();
        initOMXDecoderWorker();
    }


    /**
     * Called from the constructor and again from the crash handler. Each call replaces mWorker
     * with a fresh thread bound to the same pool.
     */
    private void initOMXDecoderWorker() {
        mWorker = new OMXDecoderThread(mPool);
        mWorker.setName("OMXDecoderThread");
        mWorker.start();
        // restart the worker and re-attach the callback if it dies
        mWorker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // A failure on the worker thread is only logged and triggers a rebuild. It does
                // not propagate to the code that called into the agent.
                ex.printStackTrace();
                YCLog.error(TAG,"OMX worker failed:%s!!!", ex.getMessage());
                // This runs on the dying thread. It builds a new worker on the same pool and
                // re-attaches mCallback and the last listeners and callbacks that were set.
                initOMXDecoderWorker();
                mWorker.addOMXCallback(mCallback);
                if (mOMXSurfaceChangedListener != null) {
                    mWorker.setOMXSurfaceChangedListener(mOMXSurfaceChangedListener);
                }
                if (mMonitorCallback != null) {
                    mWorker.setOMXMonitorCallback(mMonitorCallback);
                }
                if (mPTSNotifyCallback != null) {
                    mWorker.setOMXPTSNotifyCallback(mPTSNotifyCallback);
                }
                if (mProfileLevelSupportListener != null) {
                    mWorker.setOMXProfileLevelSupportListener(mProfileLevelSupportListener);
                }
            }
        });

        // Dumping is switched off on every worker creation, including rebuilds after a crash.
        this.mWorker.enableDump(false);
        VideoDecoderCenter.setEnableDump(false);
    }

    public boolean isPlayingNoGopStream() {
        boolean ret = mWorking && mPool.isPlayingNoGopStream();
        YCLog.info(TAG, "isPlayingNoGopStream = " + ret);
        return ret;
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads from each building an agent.
     */
    public static OMXAgent getInstance() {
        if (mInstance == null) {
            synchronized (OMXAgent.class) {
                if (mInstance == null) {
                    mInstance = new OMXAgent();
                }
            }
        }

        return mInstance;
    }

    public boolean isHEVCDecoder()
    {
        return this.mWorker.isHEVCDecoder();
    }

    public void perhapsH264Decoder( boolean isH264, boolean horizontal)
    {
        if (mWorker != null)
        {
            mWorker.perhapsH264Decoder(isH264 , horizontal);
        }
    }

    public synchronized void setUseOurOMX( boolean isUseOMX )
    {
        YCLog.info(TAG,"setUserOurOMX %b", isUseOMX);
        mIsUseOurOMX.set(isUseOMX);
    }

    public synchronized boolean isUserOurOMX()
    {
        return mIsUseOurOMX.get();
    }

    /**
     * Only one callback is remembered for re-attachment. A second call replaces the stored one,
     * although the worker also receives it.
     */
    public void addOMXCallback(OMXCallback callback) {
        mCallback = callback;
        if (mWorker != null) {
            mWorker.addOMXCallback(callback);
        }
    }

    /**
     * The stored callback is cleared whatever argument is passed. A rebuilt worker will then get a
     * null callback until addOMXCallback is called again.
     */
    public void removeOMXCallback(OMXCallback callback) {
        mCallback = null;
        if (mWorker != null) {
            mWorker.removeOMXCallback(callback);
        }
    }

    public void setOMXMonitorCallback(OMXMonitorCallback callback) {
        mMonitorCallback = callback;
        if (mWorker != null) {
            mWorker.setOMXMonitorCallback(callback);
        }
    }

    public static interface OMXMonitorCallback {
        public void onCreateDecoderStart(long cost);

        public void onCreateDecoderFinish(long cost);

        public void onSetupSurface(long cost);

        public void onSetupFrameHeader(long cost);

        public void onConfigueDecoderStart(long cost);

        public void onOpenOMXDecoder(long cost);

        public void onOMXRenderBegin(long cost);

        public void onOMXRenderEnd(int frameType, long cost);

        public void onRenderFrameSei(byte[] buf, int length, int frameType, int width, int height);
    }

    public void setOMXProfileLevelSupportListener(OMXProfileLevelSupportListener l) {
        mProfileLevelSupportListener = l;
        if (mWorker != null) {
            mWorker.setOMXProfileLevelSupportListener(l);
        }
    }

    public interface OMXProfileLevelSupportListener {
        public boolean onProfileLevelSupport(int profile, int level);
    }

    public void setOMXPTSNotifyCallback(OMXPTSNotifyCallback callback) {
        mPTSNotifyCallback = callback;
        if (mWorker != null) {
            mWorker.setOMXPTSNotifyCallback(callback);
        }
    }

    public static interface OMXCallback {
        public void onDecoderStart(int codec, boolean isHardWare);

        public void onDecoderOpen(int width, int height);

        public void onHardDecoderError(int error,int code, boolean isHardWare);

        public void onDecoderClose();

        public void onDecoderStop();

        public void onHardDecoderSlow();

        public void onHardDecoderTemporaryError();

        public void onHardDecoderCloseError();
    }

    public void setOMXReferenceInterface(OMXReferenceInterface callback)
    {
        mOmxReferenceInterface = callback;
    }

    public static interface OMXPTSNotifyCallback {
        public void onNotifyRenderPts(long pts, long decodeTime, long renderTime);
    }

    /**
     * These ids go only to the current worker and are not stored. A worker rebuilt after a crash
     * does not receive them.
     */
    public void setUserGroupIdAndStreanId(long groupId, long streamId) {
        if (mWorker != null) {
            mWorker.setUserGroupIdAndStreanId(groupId, streamId);
        }
    }

    public void setOMXSurfaceChangedListener(OMXSurfaceChanged listener) {
        this.mOMXSurfaceChangedListener = listener;
        if(mWorker!=null) {
            mWorker.setOMXSurfaceChangedListener(listener);
        }
    }

    public static interface OMXSurfaceChanged {
        public void onOMXSurfaceChanged();
    }

    /**
     * Direct mode ignores a null surface. For a non-null one it posts the surface and blocks the
     * caller until the worker has set it up. Off-screen mode posts an unlink for null, or a link
     * followed by a listener notification on the caller's thread. mSurface is left unchanged only
     * by the direct-mode null case or a missing worker.
     */
    public void setSurface(Surface surface) {
        if (mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "set surface error , worker or handler is null");
            return;
        }

        if(!OMXConfig.doUseOffScreenDecoder()) {
            if(surface == null){
                return;
            }
            Message msg = mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_SET_SURFACE, 0, 0, surface);
            mWorker.getHandler().sendMessage(msg);
            mWorker.waitUntilSurfaceSetup(surface);
        } else { // out render ui surface
            if(surface == null) {
                mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_UNLINK);
            } else {
                mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SET_OFFSCREEN_SURFACE);

                //Notify offscreen mode some info
                if(mOMXSurfaceChangedListener != null)
                {
                    mOMXSurfaceChangedListener.onOMXSurfaceChanged();
                }
            }
        }

        mSurface = surface;
    }

    /**
     * Blocks the caller until the worker thread has produced the bitmap. Returns null only when
     * there is no worker or handler.
     */
    public Bitmap GetScreenShot()
    {
        Bitmap bitmap = null;
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "set surface error , worker or handler is null");
            return bitmap;
        }

        mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_GET_SCREENSHOT);
        bitmap = mWorker.waitUntilGetScreenShot();
        return bitmap;
    }

    /**
     * mSurface is recorded before the worker check, so onSurfaceDestroy can match this surface
     * even if nothing was posted. In direct mode no message is sent at all.
     */
    public void onSurfaceChange(Surface surface, int width, int height, int parentWidth, int parentHeight, YCConstant.ScaleMode scaleMode) {
        mSurface = surface;
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return;
        }

        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.SurfaceScaleInfo info = new OMXOffScreenSurface.SurfaceScaleInfo();
            info.surface = surface;
            info.height = height;
            info.width = width;
            info.parentWidth = parentWidth;
            info.parentHeight = parentHeight;
            info.scaleMode = scaleMode;

            Message msg = mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_SURFACE_CHANGED, 0, 0, info);
            mWorker.getHandler().sendMessage(msg);
        }
    }

    public void onSurfaceRedraw() {
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return;
        }

        if(OMXConfig.doUseOffScreenDecoder()) {
            mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_REDRAW);
        }
    }

    /**
     * Off-screen mode pauses the off-screen surface on the caller's thread before posting the
     * destroy message. Direct mode calls the worker synchronously instead of posting.
     */
    public void onSurfaceDelete(){
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return;
        }

        if(OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfacePaused();
            mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_DESTROYED);
        } else {
            mWorker.onSurfaceDestroy();
        }
    }

    /**
     * The identity comparison means only the surface last recorded by setSurface or
     * onSurfaceChange triggers teardown. Any other surface is ignored.
     */
    public void onSurfaceDestroy(Surface surface) {
        if(surface == mSurface) {
            onSurfaceDelete();
            mSurface = null;
        }
    }

    public void onSurfacePause() {
        if(OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfacePaused();
        }
    }

    public void onSurfaceResume() {
        if(OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfaceResume();
        }
    }

    /**
     * Asks the worker for its current surface, which can differ from mSurface, for example in
     * off-screen mode.
     */
    public Surface getSurface() {
        return mWorker != null ? mWorker.getSurface() : null;
    }

    /**
     * Static access creates the singleton on first use and reads the worker's current decoded
     * width.
     */
    public static int getWidth() {
        return getInstance().mWorker.getWidth();
    }

    public static int getHeight() {
        return getInstance().mWorker.getHeight();
    }

    @Override
    public boolean isAvailable() {
        YCLog.info("KWMediaModule/Decoder", "isUseOurOMX:%b", mIsUseOurOMX.get());
        boolean ret = OMXConfig.isSwitchOn() && mIsUseOurOMX.get() ;
        YCLog.info(TAG, "isAvailable, %b", ret);

        return ret;
    }

    /**
     * The agent never gates decoding on surface state.
     */
    @Override
    public boolean isSurfaceReady() {
        return true;
    }

    @Override
    public void openVideoDec(int codec, int width, int height, int frameRate) {
        if (mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return;
        }

        // config 1201: hardware decode optimization
        int ret = YCMedia.getInstance().getConfig(1201);
        YCLog.info(TAG,"hardware decode optimization value:" + ret);
        // Any non-zero value of config 1201 enables the optimization, and zero disables it. The
        // value is read again on every open.
        mEnableHardDecodeOptimization = (ret != 0);

        mWorking = true;
        // Clearing the pool before posting the open message drops frames still queued from the
        // previous stream.
        mPool.clear();

        OMXOpenDecData data = new OMXOpenDecData(codec, width, height, frameRate);
        Message msg = mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_OPEN_VIDEO_DEC, data);
        mWorker.getHandler().sendMessage(msg);

        // Starts a fresh logging window, so the stall check below measures only frames of the new
        // stream.
        mLastLogTime = System.currentTimeMillis();
        mRecvNum = 0;
    }

    @Override
    public long decodeVideo(byte[] cachData, int cachSize, long timestampMSec, int frameType, int nVideoCodecID, long groupid, long sid,byte[] buffer) {
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return 0;
        }
        long result = 0;

        if (mPool.addToPool(cachData, cachSize, timestampMSec, frameType, nVideoCodecID, groupid, sid, buffer)) {
            if (!mWorker.mIsWorking.get()) {
                mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_DECODE_VIDEO);
            }
        } else {
            YCLog.info(TAG, "add to pool fail receive:" + mRecvNum + " " + mWorker.printLog() + " size(" + mPool.getRealPoolSize() + " : " + mPool.getPoolSize() + ")");
        }

        ++mRecvNum;
        long now = System.currentTimeMillis();
        long delta = now - mLastLogTime;
        // The log window widens from 1 s to 5 s, and the stall check also needs more than 5000 ms.
        // Example: with mLogInterval at 5000, 30 frames received over 5100 ms and a worker output
        // count of 0 meet all three conditions and trigger the error.
        if (delta > mLogInterval) {
            int decCnt = mWorker.getOutputFrameNum();
            YCLog.info(TAG, "decode recv:" + mRecvNum + mWorker.printLog() + (
                    OMXConfig.doUseOffScreenDecoder() ? OMXOffScreenSurface.getInstace().printLog() : " draw:x") + " size(" + mPool.getRealPoolSize() + " : " + mPool.getPoolSize() + ")");

            // frames keep arriving but nothing is decoded: report a hard decode error
            if (mRecvNum > 10 && decCnt == 0 && delta > mMaxLogInterval) {
                // Pending decode requests are dropped first so the error message is not queued
                // behind them.
                mWorker.getHandler().removeMessages(OMXDecoderThread.MSG_DECODE_VIDEO);
                mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_HARD_DECODE_ERROR);
            }

            mLastLogTime = System.currentTimeMillis();
            // Increments happen at 1000, 2000, 3000 and 4000, so the interval stops at exactly
            // 5000.
            if(mLogInterval < mMaxLogInterval) {
                mLogInterval += mMinLogInterval;
            }
            mRecvNum = 0;
        }

        return result;
    }

    @Override
    public void setExtraHeader(byte[] data, int size) {
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return;
        }

        // Posted on the same Handler as the open and decode messages, so the worker sees the
        // header in call order relative to them.
        OMXExtraHeader header = new OMXExtraHeader(data, size);
        Message message = mWorker.getHandler().obtainMessage(OMXDecoderThread.MSG_SET_EXTRA_HEAD, header);
        mWorker.getHandler().sendMessage(message);
    }

    /**
     * Clears the pool and the SEI queue before posting the close message, so the worker finds no
     * queued frames when it closes. mRecvNum is only logged here and is reset by the next open.
     */
    @Override
    public void close() {
        if(mWorker == null || mWorker.getHandler() == null) {
            YCLog.error(TAG, "error, worker or handler is null");
            return;
        }

        mWorking = false;
        mLogInterval = mMinLogInterval;
        mPool.clear();
        mPool.clearSeiQueue();
        YCLog.info(TAG, "close decode recv:" + mRecvNum + mWorker.printLog() + (
                OMXConfig.doUseOffScreenDecoder() ? OMXOffScreenSurface.getInstace().printLog() : "") + " size(" + mPool.getRealPoolSize() + " : " + mPool.getPoolSize() + ")");
        mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_CLOSE_VIDEO);
    }

    /**
     * The agent always reports the optimization as enabled, independently of
     * mEnableHardDecodeOptimization.
     */
    public boolean isOptimizationEnable(){
        return true;
    }

    /**
     * Frames received since the last periodic log or open, not a total for the whole stream.
     */
    public long getRecvNum(){
        return mRecvNum;
    }
}
