/*
 * Fronts a single hardware video decoder worker. A lazily created singleton owns an
 * OMXDecoderThread and a shared OMXDecoderDataPool, and turns calls from the player into messages
 * posted to the worker's handler. Frames go from decodeVideo into the pool, and a decode message
 * tells the worker to drain it; open, extra header, surface and close requests go through the same
 * queue, so the worker sees them in the order they were sent. mWorking gates frame intake between
 * openVideoDec and close, and surface handling takes one of two paths depending on whether
 * OMXConfig selects the off-screen decoder.
 */
package com.dallevex.sdk.live.video.deprecate;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OMXDecoder;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderDataPool;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderThread;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXExtraHeader;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXOffScreenSurface;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXOpenDecData;

import java.util.concurrent.atomic.AtomicBoolean;

public class OMXAgent implements OMXDecoder.IOMXDecoderAgent {

    private static final String TAG = "KWMediaModule/Decoder";
    /**
     * Volatile so the double-checked locking in getInstance hands a fully built agent to other
     * threads.
     */
    private static volatile OMXAgent mInstance;

    /**
     * decodeVideo's log interval starts at this value and grows by it after each log until it
     * reaches mMaxLogInterval.
     */
    private static long mMinLogInterval = 1000;
    private static long mMaxLogInterval = 5000;

    /**
     * Set by openVideoDec and cleared by close; volatile so callers on other threads see the
     * change without locking.
     */
    private volatile boolean mWorking = false;

    private long mLastLogTime;
    private long mLogInterval = mMinLogInterval;

    private AtomicBoolean mIsUseOurOMX = new AtomicBoolean(false);

    private Surface mSurface = null;

    /**
     * Kept here so a restarted worker can be given the same callback again.
     */
    private OMXCallback mCallback;
    private OMXDecoderThread mWorker;

    /**
     * Frames received since the last progress log; reset on open and after each log.
     */
    private long mRecvNum;

    private boolean mEnableHardDecodeOptimization = false;

    private OMXDecoderDataPool mPool = new OMXDecoderDataPool();

	private OMXReferenceInterface mOmxReferenceInterface;

	private OMXSurfaceChanged mOMXSurfaceChangedListener;

    /**
     * mPool is already set by its field initializer when this runs, so the worker is built around
     * that same pool.
     */
    protected OMXAgent() {
        initOMXDecoderWorker();
    }

    public static OMXAgent getInstance() {
        if (null == mInstance) {
            synchronized (OMXAgent.class) {
                if (null == mInstance) {
                    mInstance = new OMXAgent();
                }
            }
        }
        return mInstance;
    }

    public void setPoolMaxSize(int poolMaxSize) {
        if (mPool!=null){
            mPool.setPoolMaxSize(poolMaxSize);
        }
    }

    /**
     * If the worker thread dies, the handler calls this method again to start a new worker on the
     * same pool and re-adds mCallback to it.
     */
    private void initOMXDecoderWorker() {
        mWorker = new OMXDecoderThread(mPool);
        mWorker.setName("OMXDecoderThread");
        mWorker.start();

        mWorker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                YCLog.error(TAG, "OMX worker failed:%s!!!", ex.getMessage());
                YCLog.error(TAG, YCLog.getExceptionString(ex));
                initOMXDecoderWorker();
                mWorker.addOMXCallback(mCallback);
            }
        });
    }

    public boolean isPlayingNoGopStream() {
        // True only while a decoder is open and the pool reports a stream without GOP structure.
        boolean ret =  mWorking && mPool.isPlayingNoGopStream();
        YCLog.info(TAG, "isPlayingNoGopStream = " + ret);
        return ret;

    }

    public boolean isHEVCDecoder() {
        return mWorker.isHEVCDecoder();
    }

    public void perhapsH264Decoder(boolean isH264, boolean horizontal) {
        mWorker.perhapsH264Decoder(isH264, horizontal);
    }

    public synchronized void setUseOurOMX(boolean isUseOMX) {
        YCLog.info(TAG, "setUserOurOMX %b", isUseOMX);
        mIsUseOurOMX.set(isUseOMX);
    }

    public synchronized boolean isUserOurOMX() {
        return mIsUseOurOMX.get();
    }

    public void addOMXCallback(OMXCallback callback) {
        mCallback = callback;
        mWorker.addOMXCallback(callback);
    }

     public void removeOMXCallback(OMXCallback callback) {
        // Clears the stored callback whatever is passed in, so a restarted worker gets none.
        mCallback = null;
        mWorker.removeOMXCallback(callback);
    }

    public void setOMXMonitorCallback(OMXMonitorCallback callback) {
        mWorker.setOMXMonitorCallback(callback);
    }

    public void setOMXPTSNotifyCallback(OMXPTSNotifyCallback callback) {
        mWorker.setOMXPTSNotifyCallback(callback);
    }

    public void setOnVideoRenderPtsListener(OnVideoRenderPtsListener listener) {
        mWorker.setOnVideoRenderPtsListener(listener);
    }

    public void setOMXReferenceInterface(OMXReferenceInterface callback) {
		mOmxReferenceInterface = callback;
    }

    public void setUserGroupIdAndStreanId(long userGroupId, long streamId) {
        mWorker.setUserGroupIdAndStreanId(userGroupId, streamId);
    }

	public void setOMXSurfaceChangedListener(OMXSurfaceChanged lis) {
        mOMXSurfaceChangedListener = lis;
        mWorker.setOMXSurfaceChangedListener(lis);
    }

	public long getStreamId() {
        return mWorker.getStreamId();
    }

	public void setSurface(Surface surface) {

        mSurface = surface;

        if (!OMXConfig.doUseOffScreenDecoder()) {

            // Direct path: the worker receives the surface itself, pending decode requests are
            // dropped, and the caller blocks until the worker has set this surface up.
            Message msg = mWorker.getHandler().obtainMessage(
                    OMXDecoderThread.MSG_SET_SURFACE, 0, 0, surface);
            mWorker.getHandler().sendMessage(msg);
            mWorker.getHandler().removeMessages(
                    OMXDecoderThread.MSG_DECODE_VIDEO);

            mWorker.waitUntilSurfaceSetup(surface);
        } else {

            // Off-screen path: the surface object is not sent. A null surface drops pending decode
            // requests and unlinks; any other surface asks the worker to attach the off-screen
            // surface and then notifies the listener.
            if (surface == null) {
                mWorker.getHandler().removeMessages(
                        OMXDecoderThread.MSG_DECODE_VIDEO);
                mWorker.getHandler()
                        .sendEmptyMessage(OMXDecoderThread.MSG_SURFACE_UNLINK);
            } else {
                mWorker.getHandler()
                        .sendEmptyMessage(OMXDecoderThread.MSG_SET_OFFSCREEN_SURFACE);
				if (mOMXSurfaceChangedListener != null) {
                    mOMXSurfaceChangedListener.onOMXSurfaceChanged();
                }
			}
		}
	}

	public Bitmap GetScreenShot() {
		mWorker.getHandler().sendEmptyMessage(
				OMXDecoderThread.MSG_GET_SCREENSHOT);
		// Blocks the caller until the worker answers the screenshot request posted above.
		return mWorker.waitUntilGetScreenShot();
	}

	public void onSurfaceChange(Surface surface, int width, int height,
			int parentWidth, int parentHeight, HYConstant.ScaleMode scaleMode) {
        mSurface = surface;
        // Outside off-screen mode only mSurface is updated; the sizes and scale mode are ignored.
        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.SurfaceScaleInfo info = new OMXOffScreenSurface.SurfaceScaleInfo();
            info.surface = surface;
            info.height = height;
            info.width = width;
            info.parentWidth = parentWidth;
            info.parentHeight = parentHeight;
            info.scaleMode = scaleMode;

            Message msg = mWorker.getHandler().obtainMessage(
                    OMXDecoderThread.MSG_SURFACE_CHANGED, 0, 0, info);
            mWorker.getHandler().sendMessage(msg);
        }

	}

	public void onSurfaceRedraw() {
        if (OMXConfig.doUseOffScreenDecoder()) {
            mWorker.getHandler().sendEmptyMessage(
                    OMXDecoderThread.MSG_SURFACE_REDRAW);
        }
	}

    public void onSurfaceDelete() {
        if (OMXConfig.doUseOffScreenDecoder()) {
            // The off-screen surface is paused at once on the calling thread, before the worker
            // handles the destroy message.
            OMXOffScreenSurface.getInstace().onSurfacePaused();
            mWorker.getHandler().sendEmptyMessage(
                    OMXDecoderThread.MSG_SURFACE_DESTROYED);
        }
    }

	public void onSurfaceDestroy(Surface surface) {
		// Reference comparison: only the surface currently held is torn down, so a destroy for an
		// older surface does nothing.
		if (surface == mSurface) {
			onSurfaceDelete();
			mSurface = null;
		}
	}

    public void onSurfacePause() {

        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfacePaused();
        }
    }

    public void onSurfaceResume() {

        if (OMXConfig.doUseOffScreenDecoder()) {
            OMXOffScreenSurface.getInstace().onSurfaceResume();
        }
    }

    public Surface getSurface() {
        // Reads the worker's surface rather than the mSurface kept here.
        return mWorker.getSurface();
    }

    public static int getWidth() {
        // Static, yet it goes through getInstance, so calling it creates the singleton and starts
        // its worker if none exists yet.
        return getInstance().mWorker.getWidth();
    }

    public static int getHeight() {
        return getInstance().mWorker.getHeight();
    }

    //------------------------------------------------------------------------------------
    // 解码播放接口
    //------------------------------------------------------------------------------------

    /**
     * 是否可用，如果可用则有硬解码器，否则使用标准的软解码器
     *
     * @return 布尔类型结果
     */
    @Override
    public boolean isAvailable() {

        YCLog.info(TAG, "isUseOurOMX:%b", mIsUseOurOMX.get());

        boolean ret = false;
        // True only when the config switch is on and setUseOurOMX(true) has been called; false
        // otherwise.
        if (OMXConfig.isSwitchOn()) {
            ret = mIsUseOurOMX.get();
        }
        YCLog.info(TAG, "isAvailable, %b", ret);
        return ret;
    }

    /**
     * surface是否准备好了，总是返回true
     *
     * @return 布尔类型结果
     */
    @Override
    public boolean isSurfaceReady() {
        return true;
    }

    /**
     * 打开视频解码器，初始化硬解码器
     *
     * @param codec     编码ID
     * @param width     视频宽度
     * @param height    视频高度
     * @param frameRate 视频每一秒钟帧数
     */
    @Override
    public void openVideoDec(int codec, int width, int height, int frameRate) {

        int hardwareDecodeOptValue = HYMedia.getInstance().getConfig(1201);
        YCLog.info(TAG, "hardware decode optimization value:" + hardwareDecodeOptValue);
        // Any nonzero value for this config key turns the optimization flag on.
        mEnableHardDecodeOptimization = (hardwareDecodeOptValue != 0);

        // Frames are accepted from here on, and the pool is emptied so nothing from a previous
        // session reaches the new decoder.
        mWorking = true;
        mPool.clear();

        OMXOpenDecData data = new OMXOpenDecData(codec, width, height,
                frameRate);
        // Queued on the worker, so decode messages posted after this are handled after the open.
        Message msg = mWorker.getHandler().obtainMessage(
                OMXDecoderThread.MSG_OPEN_VIDEO_DEC, data);
        mWorker.getHandler().sendMessage(msg);

        mRecvNum = 0;
    }


    // 把帧放入解码池并通知解码线程，返回上一帧的pts
    @Override
    public long decodeVideo(byte[] dataToDecode, int len, long pts,
                    int frameType, int codec, long userGroupId, long streamId,
                            byte[] sei) {

        long consumedLen = 0;

        // Before openVideoDec or after close, frames are dropped and 0 is returned.
        if (!mWorking) {
            return 0;
        }

        // When the pool accepts the frame a decode request is queued; when it refuses, pending
        // decode requests are removed instead.
        if (mPool.addToPool(dataToDecode, len, pts, frameType, codec,
                userGroupId, streamId, sei)) {
            mWorker.getHandler().sendEmptyMessage(
                    OMXDecoderThread.MSG_DECODE_VIDEO);
        } else {
            YCLog.info(
                    TAG,
                    "add to pool fail receive:" + mRecvNum + " "
                            + mWorker.printLog() + " size:" + mPool.getPoolSize());
            mWorker.getHandler().removeMessages(
                    OMXDecoderThread.MSG_DECODE_VIDEO);
        }

        mRecvNum++;
        // mLastLogTime starts at 0, so the first frame logs at once; after that, logs come more
        // than 2000, 3000, 4000 and then 5000 ms apart, where the interval stops growing.
        if (System.currentTimeMillis() - mLastLogTime > mLogInterval) {
            YCLog.info(TAG,
                    "decode recv:" + mRecvNum + mWorker.printLog()
                            + OMXOffScreenSurface.getInstace().printLog()
                            + " size:" + mPool.getPoolSize());
            mLastLogTime = System.currentTimeMillis();

            if (mLogInterval < mMaxLogInterval) {
                mLogInterval += mMinLogInterval;
            }
            mRecvNum = 0;
        }

        // Returned whether or not the frame went into the pool.
        consumedLen = mWorker.getPreFramePts(pts);
        return consumedLen;
    }

    /**
     * 设置额外数据，如sps,pps等数据
     *
     * @param sps_pps_header_data 数据指针
     * @param len                 数据长度
     */
    @Override
    public void setExtraHeader(byte[] sps_pps_header_data, int len) {

        OMXExtraHeader header = new OMXExtraHeader(sps_pps_header_data, len);

        // Sent as a message, so the header reaches the worker in order with the open and decode
        // requests.
        Message msg = mWorker.getHandler().obtainMessage(
                OMXDecoderThread.MSG_SET_EXTRA_HEAD, header);
        mWorker.getHandler().sendMessage(msg);
    }

    /**
     * 关闭硬解码器
     */
    @Override
    public void close() {
        // Cleared first so decodeVideo stops adding frames while the pool and SEI queue are
        // emptied.
        mWorking = false;
        mPool.clear();
        mPool.clearSeiQueue();
        YCLog.info(
                TAG,
                "close decode recv:" + mRecvNum + mWorker.printLog()
                        + OMXOffScreenSurface.getInstace().printLog()
                        + " size:" + mPool.getPoolSize());
        // The worker closes the decoder on its own thread; this method does not wait for it.
        mWorker.getHandler().sendEmptyMessage(OMXDecoderThread.MSG_CLOSE_VIDEO);
    }

    public boolean isOptimizationEnable() {
        return true;
    }


    //------------------------------------------------------------------------------------
    // 播放器/解码回调
    //------------------------------------------------------------------------------------
    public interface OMXCallback {
        void onDecoderOpen(int videoWidth, int videoHeight);

        void onDecoderClose();

        void onDecoderStop();

        void onDecoderStart(int decoderId, boolean isHardwareDecod);

        void onHardDecoderError(int iErrorType, int iErrorCode, boolean isVideoDecoder);

        void onHardDecoderSlow();

        void onHardDecoderCloseError();

    }

    /**
     * Timing and render hooks handed to the worker through setOMXMonitorCallback.
     */
    public interface OMXMonitorCallback {
        void onOpenOMXDecoder(long time);

        void onCreateDecoderStart(long time);

        void onConfigueDecoderStart(long time);

        void onCreateDecoderFinish(long time);

        void onSetupSurface(long time);

        void onSetupFrameHeader(long time);

        void onOMXRenderBegin(long pts);

        void onOMXRenderEnd(int result, long pts);

        void onRenderFrameSei(byte[] sei, int type, int bWIFrame, int frameRate, int tag);

    }

	public interface OMXPTSNotifyCallback {
        void onNotifyRenderPts(long pts, long dec_pts, long timeStamp);
    }

    public interface OnVideoRenderPtsListener {
        void onVideoRenderPts(long time, long pts);
    }

	public interface OMXReferenceInterface {
        boolean isOMXSwitchOn();
    }

    public interface OMXSurfaceChanged {
        void onOMXSurfaceChanged();
    }

}
