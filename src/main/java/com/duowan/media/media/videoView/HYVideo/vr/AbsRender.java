/*
 * Base for the native video renderers. It owns a native context pointer that the subclass creates
 * in onCreate and that onRelease frees, and every setter, resize and capture call reaches native
 * code only while that pointer is non-zero. Each onDrawFrame asks the subclass to draw and passes
 * whether a new frame appeared to a small state machine. That machine calls the status listener's
 * renderStart on the first new frame after a stop, and renderStop after
 * RenderListener.RenderInterval milliseconds without one. Decoder events arrive through
 * mDecoderCallback and become play states on mPlayNotify; link and unlink also re-arm the stopped
 * flag.
 */
package com.duowan.media.media.videoView.HYVideo.vr;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.Surface;

import com.duowan.ark.util.KLog;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.decoder.Decoder;
import com.duowan.media.media.videoView.HYVideo.VideoRenderBase;
import com.duowan.module.ServiceRepository;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public abstract class AbsRender extends VideoRenderBase implements IRender {

    /**
     * 空指针
     */
    protected static final long NULL = 0L;

    private static final String TAG = "AbsRender";

    /**
     * native上下文指针
     */
    protected long mPtr = 0;

    /**
     * 渲染监听器
     */
    protected RenderListener mRenderListener;
    /**
     * 渲染状态监听器
     */
    protected RenderListener mStatusListener;

    /**
     * 渲染停止标记
     */
    protected boolean mRenderStopped = true;

    /**
     * 最后渲染帧渲染时间
     */
    protected long mLastFrameTime = 0;

    /**
     * 渲染大小
     */
    private int mWidth = 0;
    /**
     * Last known size. It is kept even while no context exists, so onCreate and renderStart can
     * push it to the native side later.
     */
    private int mHeight = 0;

    /**
     * The render listener is built first; it captures this object and reads mWidth and mHeight at
     * call time, not their values now.
     */
    public AbsRender(WeakReference<GLSurfaceView> wSurfaceView) {
        super(wSurfaceView);
        initRenderListener();
        mWidth = 0;
        mHeight = 0;
    }

    /**
     * Maps decoder lifecycle events to play states. Link and unlink also set mRenderStopped, so
     * the next changed frame counts as a restart and fires renderStart again.
     */
    public Decoder.DecoderCallback mDecoderCallback = new Decoder.DecoderCallback() {
        @Override
        public void onDecoderLink() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
            setmRenderStopped(true);
        }

        @Override
        public void onDecoderUnlink() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
            setmRenderStopped(true);
        }

        @Override
        public void onDecoderStart(int decoderType, boolean performanceCheck) {
            // When decoderType is 1668703592 and performanceCheck is set, PLAY_BEGIN_HARDHEVC is
            // reported first; PLAY_BEGIN follows in every case.
            if (decoderType == 1668703592 && performanceCheck) {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN_HARDHEVC);
            }
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
        }

        @Override
        public void onDecoderStop() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        @Override
        public void onDecoderOpen(int type, int option) {

        }

        @Override
        public void onDecoderClose() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        @Override
        public void onHardDecoderError(int code, int detail, boolean catchMaxCount) {

            // Two reports can occur. For detail 1668703592 with code 0 or 1, a before or after
            // state comes first, then a final state chosen by catchMaxCount. Example: detail
            // 1668703592, code 1 and catchMaxCount true give PLAY_ERROR_AFTER_HARDHEVC, then
            // PLAY_ERROR_HARDHEVC; any detail with catchMaxCount false ends in
            // PLAY_ERROR_HARDCLOSE.
            if (detail == 1668703592) {
                if (code == 0) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_BEFORE_HARDHEVC);
                } else if (code == 1) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_AFTER_HARDHEVC);
                }
            }

            if (catchMaxCount) {
                if (detail == 1668703592) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDHEVC);
                } else {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDECODE);
                }
            } else {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDCLOSE);
            }

        }

        @Override
        public void onHardDecoderCloseError() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDRELEASE);
        }

        @Override
        public void onHardDecoderTemporaryError() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_TEMP);
        }

        @Override
        public void onHardDecoderSlow() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
        }
    };

    /**
     * Stores the new size; onChanged then stores it again and passes it to native code if a
     * context exists.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        KLog.info(TAG, "onSizeChanged w = %d, h = %d", w, h);
        mWidth = w;
        mHeight = h;
        onChanged(w, h);
    }

    /**
     * 初始化渲染监听器
     */
    public void initRenderListener() {
        // Subclasses pass this to onCreate as the status listener. A restart re-sends the stored
        // size to native code and reports PLAY_BEGIN; a stall reports PLAY_END.
        mRenderListener = new RenderListener() {
            @Override
            public void renderStart() {
                onChanged(mWidth, mHeight);
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
            }

            @Override
            public void renderStop() {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_END);
            }
        };
    }

    /**
     * Render上下文创建是调用的方法
     *
     * @param statusListener 渲染状态监听器
     * @param style          渲染风格
     */

    public void onCreate(RenderListener statusListener, long style) {
        // Reset so that the first changed frame of the new context is treated as a render start.
        mRenderStopped = true;
        mLastFrameTime = 0;
        mStatusListener = statusListener;

        // The subclass creates the context. The size is pushed right after, because resizes made
        // while mPtr was zero were only stored.
        mPtr = createNativeRender(style);
        onChanged(mWidth, mHeight);

        KLog.info(TAG, "abs render created context = %d , style = %s", mPtr, String.valueOf(style));
    }

    /**
     * 上下文释放时调用的方法
     */

    public void onRelease() {
        // Clearing the listener first means no renderStart or renderStop fires after release. mPtr
        // is zeroed after freeing, so a second call skips ReleaseContext and later native calls
        // are skipped.
        mStatusListener = null;
        KLog.info(TAG, "abs render released %d", mPtr);
        if (NULL != mPtr) {
            ReleaseContext(mPtr);
            mPtr = NULL;
        }
    }

    /**
     * 窗口大小改变时调用的方法
     */
    public void onChanged(int width, int height) {
        KLog.debug(TAG, "width = %d , height = %d", width, height);
        mWidth = width;
        mHeight = height;
        //处理窗口大小变更
        if (NULL != mPtr) {
            // Without a context the size is only stored here; onCreate or renderStart applies it
            // later.
            SizeChanged(width, height, mPtr);

        }
    }

    /**
     * 渲染绘制时调用的方法
     */
    public void onDrawFrame() {

        //处理绘制
        boolean isChanged = drawFrame();

        //根据帧是否变化通知渲染状态
        notifyRenderStatusIfNeed(isChanged);
    }

    /**
     * Frames are not consumed through this path; drawing happens in onDrawFrame.
     */
    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {

    }


    /**
     * 设置旋转视角
     */
    @Override
    public void setRotate(float x, float y, float z) {
        KLog.debug(TAG, "x = %f , y = %f, z = %f", x, y, z);
        // This and the following setters drop the value when no context exists. AbsRender keeps no
        // copy, so a subclass must re-apply them after onCreate.
        if (NULL != mPtr) {
            SetRotate(x, y, z, mPtr);
        }
    }

    /**
     * 设置视频类型
     *
     * @param style 视频样式
     */

    public void setStyle(long style) {
        KLog.debug(TAG, " VideoStyle " + String.valueOf(style));
        if (NULL != mPtr) {
            SetStyle(style, mPtr);
        }
    }

    /**
     * 设置渲染缩放模式
     */
    public void setScaleType(ScaleType scaleType) {
        KLog.debug(TAG, " setScaleType " + scaleType.toString());
        if (NULL != mPtr) {
            SetScaleType(scaleType.value(), mPtr);
        }
    }

    /**
     * 设置ZOOM比例
     */
    @Override
    public void setScale(float scale) {
        if (NULL != mPtr) {
            SetScale(scale, mPtr);
        }
    }

    /**
     * 创建渲染
     */
    protected abstract long createNativeRender(long style);

    /**
     * 绘制渲染
     */
    protected abstract boolean drawFrame();

    public abstract Surface getSurface();

    /**
     * 抓图的实现
     */
    public Bitmap captureFrame(int width, int height) {
        // Returns null when there is no context or the native side returns no buffer.
        Bitmap bitmap = null;

        if (NULL == mPtr) {
            KLog.warn(TAG, "capture frame context null");
            return bitmap;
        }

        ByteBuffer frame = CaptureFrame(width, height, mPtr);
        if (null == frame) {
            KLog.warn(TAG, "capture frame, frame struct null");
            return bitmap;
        }

        //rewind to read from the start
        frame.rewind();
        // The buffer starts with two 4-byte little-endian ints, width then height, followed by
        // pixel data.
        byte[] bts = new byte[4];
        //先获取width
        frame.get(bts);
        // Each byte is shifted into its place with its sign bits masked off. Example: bytes 0x80,
        // 0x07, 0x00, 0x00 give 0x80 | 0x0700 = 1920.
        int _width = ((((bts[0] & 0xff)) | (((bts[1] << 8) & 0xff00))
                | (((bts[2] << 24) >>> 8)) | (bts[3] << 24)));
        //再获取height
        frame.get(bts);
        int _height = ((((bts[0] & 0xff)) | (((bts[1] << 8) & 0xff00))
                | (((bts[2] << 24) >>> 8)) | (bts[3] << 24)));

        KLog.info(TAG, "capture frame width %d, height %d", _width, _height);

        // After the two gets the buffer position is 8, so copyPixelsFromBuffer reads ARGB_8888
        // pixels, 4 bytes each, starting just after the header.
        bitmap = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);

        //copy the data to bitmap
        bitmap.copyPixelsFromBuffer(frame);

        // The native buffer is handed back only after its pixels have been copied into the Bitmap.
        ReleaseCaptureFrame(frame);

        return bitmap;
    }

    @Override
    public void setUseDoubleScreen(boolean isUse) {
        KLog.debug(TAG, "setUseDoubleScreen = " + isUse);
        if (NULL != mPtr) {
            SetUseDoubleScreen(isUse, mPtr);
        }
    }

    @Override
    public void setUseAsteroid(boolean isUse) {
        KLog.debug(TAG, "setUseAsteroid = " + isUse);
        if (NULL != mPtr) {
            SetUseAstroid(isUse, mPtr);
        }
    }


    /**
     * 发送渲染状态消息
     */
    private void notifyRenderStatusIfNeed(boolean frameChanged) {

        // Four cases are checked in order. A changed frame while stopped restarts. An unchanged
        // frame with no timer starts the timer. An unchanged frame while running stops once the
        // timer is older than RenderInterval. Anything else clears the timer. Example: running,
        // timer set at 10000 ms, unchanged frames keep arriving; at 16001 ms the gap is 6001 >
        // 6000, so renderStop fires.
        if (mRenderStopped && frameChanged) {
            //恢复渲染
            mRenderStopped = false;
            //渲染结束
            IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
            // The first changed frame after a stop is reported to the monitor service as the end
            // of video loading.
            monitorCenter.getVideoLoadStat().onRenderEnd(System.currentTimeMillis());
            if (null != mStatusListener) {
                mStatusListener.renderStart();
            }
            mLastFrameTime = 0L;
        } else if (!frameChanged && 0 == mLastFrameTime) {
            //初始化
            mLastFrameTime = SystemClock.elapsedRealtime();
        } else if (!frameChanged && !mRenderStopped) {
            //如果渲染已经开始，并且超过指定的时间后，帧还没有变更，那么认为渲染停止
            long msc = SystemClock.elapsedRealtime();
            if (msc - mLastFrameTime > RenderListener.RenderInterval) {
                if (null != mStatusListener) {
                    mStatusListener.renderStop();
                }

                // mLastFrameTime is left set, so the next unchanged frame falls to the last branch
                // and clears it, and the one after that restarts the timer.
                mRenderStopped = true;
            }
        } else {
            //如果帧发生变化，则重置时间
            mLastFrameTime = 0L;
        }

    }

    /**
     * Lets the decoder callback force the next changed frame to count as a restart.
     */
    public void setmRenderStopped(boolean mRenderStopped) {
        this.mRenderStopped = mRenderStopped;
    }

    /**
     * Native entry points. Each takes the context pointer from mPtr as its last argument, except
     * ReleaseCaptureFrame, which takes the buffer returned by CaptureFrame.
     */
    private native ByteBuffer CaptureFrame(int width, int height, long param);

    private native void ReleaseCaptureFrame(ByteBuffer frameStruct);

    private native void ReleaseContext(long param);

    private native void SizeChanged(int width, int height, long param);

    private native void SetStyle(long style, long param);

    private native void SetRotate(float x, float y, float z, long param);

    private native void SetScaleType(int scaleType, long param);

    private native void SetScale(float scale, long param);

    private native void SetUseDoubleScreen(boolean isUse, long param);

    private native void SetUseAstroid(boolean isUse, long param);
}
