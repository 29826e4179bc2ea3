/*
 * Renders through a native render context whose handle this base class owns, so a subclass
 * supplies only the context, the output Surface and the per-frame drawing. onCreate builds the
 * context through createNativeRender and then resends the stored view size, the setters reach
 * native code only while the handle is nonzero, and onRelease frees the handle. Each onDrawFrame
 * passes the subclass's "new frame shown" result to a small state machine that reports render
 * start and stall to a status listener. The decoder callback turns decoder events into play states
 * on mPlayNotify.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConstant;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.Decoder;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.VideoRenderBase;
import com.duowan.media.media.videoView.HYVideo.vr.RenderListener;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class AbsRender extends VideoRenderBase implements IRender{
    private static final String TAG = "AbsRender";
    /**
     * Zero means no native context exists, and every native call below checks the handle against
     * it first.
     */
    protected static final long NULL = 0l;
    protected long mPtr = NULL;
    protected RenderListener mRenderListener;
    protected RenderListener mStatusListener;
    /**
     * Starts true so that the first changed frame counts as a render start; decoder link and
     * unlink set it back to true.
     */
    protected boolean mRenderStopped = true;
    /**
     * Elapsed-realtime milliseconds of the first draw that showed no new frame, or 0 while frames
     * keep arriving; the 6000 ms stall check measures from here.
     */
    protected long mLastFrameTime = 0l;
    /**
     * Last known view size, kept even while no native context exists so that onCreate and
     * renderStart can send it again.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        YCLog.info(TAG, "onSizeChanged w = %d, h = %d", w, h);
        mWidth = w;
        mHeight = h;
        onChanged(w, h);
    }

    public abstract Surface getSurface();

    public AbsRender(WeakReference<GLSurfaceView> surfaceView){
        super(surfaceView);
        initRenderListener();
        mWidth = 0;
        mHeight = 0;
    }

    /**
     * Subclasses pass this listener to onCreate. On start it first resends the stored size and
     * then reports PLAY_BEGIN; on stop it reports PLAY_END.
     */
    public void initRenderListener() {
        mRenderListener = new RenderListener() {
            @Override
            public void renderStart(){
                onChanged(mWidth, mHeight);
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
            }
            @Override
            public void renderStop(){
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_END);
            }
        };
    }

    protected abstract long createNativeRender(long style);

    /**
     * Resets the start/stop tracking so that the next changed frame is reported as a start. mPtr
     * is overwritten without freeing an earlier context, so callers release first. The size goes
     * out right after creation because SizeChanged calls made while the handle was zero were
     * skipped.
     */
    public void  onCreate(RenderListener l, long s){
        mRenderStopped = true;
        mLastFrameTime = 0l;
        this.mStatusListener = l;
        this.mPtr = createNativeRender(s);
        onChanged(mWidth, mHeight);
        YCLog.info(TAG, "abs render created context = %d , style = %s", this.mPtr, String.valueOf(s));
    }

    /**
     * The status listener is cleared first, so no start or stop is reported after release; a
     * second call skips the native release because the handle is already zero.
     */
    public void  onRelease(){
        this.mStatusListener = null;
        YCLog.info(TAG, "abs render released %d", this.mPtr);
        if (NULL != mPtr) {
            ReleaseContext(mPtr);
            mPtr = NULL;
        }
    }

    /**
     * The size is stored even when there is no context, so that it can be sent again once one is
     * created.
     */
    public void  onChanged(int width, int height){
        YCLog.debug(TAG, "width = %d , height = %d", width, height);
        mWidth = width;
        mHeight = height;
        if (NULL != mPtr) {
            SizeChanged(width, height, mPtr);
        }
    }

    protected abstract boolean drawFrame();

    public void onDrawFrame(){
        boolean frameChanged = this.drawFrame();
        notifyRenderStatusIfNeed(frameChanged);
    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {
    }

    @Override
    public void setRotate(float x,float y,float z){
        YCLog.debug(TAG, "x = %f , y = %f, z = %f", x, y, z);
        if (NULL != mPtr) {
            SetRotate(x, y, z, mPtr);
        }
    }

    public void setStyle(long s){
        YCLog.debug(TAG, " VideoStyle " + String.valueOf(s));
        if (NULL != mPtr) {
            SetStyle(s, mPtr);
        }
    }

    public void setScaleType(IRender.ScaleType t){
        YCLog.debug(TAG, " setScaleType " + t.toString());
        if (NULL != mPtr) {
            SetScaleType(t.value(), mPtr);
        }
    }

    @Override
    public void setScale(float scale) {
        if (NULL != mPtr) {
            SetScale(scale, mPtr);
        }
    }

    /**
     * Returns null when there is no context or when native code returns no buffer. The buffer
     * starts with an 8-byte header holding width and then height as little-endian 32-bit ints,
     * followed by pixels in the bitmap's ARGB_8888 layout.
     */
    public Bitmap captureFrame(int preferredWidth, int preferredHeight) {
        if (NULL == mPtr) {
            YCLog.warn(TAG, "capture frame context null");
            return null;
        }
        ByteBuffer data = CaptureFrame(preferredWidth, preferredHeight, mPtr);
        if (data == null) {
            YCLog.warn(TAG, "capture frame, frame struct null");
            return null;
        }

        ((Buffer) data).rewind();
        byte[] intBuffer = new byte[4];
        data.get(intBuffer);
        // Little-endian assembly: the bytes 0x80, 0x07, 0x00, 0x00 give 0x80 | 0x0700 = 1920.
        // Shifting left by 24 and then right by 8 unsigned places byte 2 in bits 16-23 without
        // sign extension.
        int width = (intBuffer[0] & 0xff) | ((intBuffer[1] << 8) & 0xff00) | ((intBuffer[2] << 24) >>> 8) | (intBuffer[3] << 24);
        data.get(intBuffer);
        int height = (intBuffer[0] & 0xff) | ((intBuffer[1] << 8) & 0xff00) | ((intBuffer[2] << 24) >>> 8) | (intBuffer[3] << 24);
        YCLog.info(TAG, "capture frame width %d, height %d", width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The copy reads from offset 8, just past the header, and the buffer goes back to native
        // code right after copying.
        bitmap.copyPixelsFromBuffer(data);
        ReleaseCaptureFrame(data);
        return bitmap;
    }

    @Override
    public void setUseDoubleScreen(boolean isUse) {
        YCLog.debug(TAG, "setUseDoubleScreen = " + isUse);
        if (NULL != mPtr) {
            SetUseDoubleScreen(isUse, mPtr);
        }
    }

    @Override
    public void setUseAsteroid(boolean isUse) {
        YCLog.debug(TAG, "setUseAsteroid = " + isUse);
        if (NULL != mPtr) {
            SetUseAstroid(isUse, mPtr);
        }
    }

    /**
     * Tracks render start and stall from successive draws: a new frame while stopped counts as a
     * start, and idle draws while running count as a stall once 6000 ms have passed since the
     * first idle draw.
     */
    private void notifyRenderStatusIfNeed(boolean frameChanged) {
        // A new frame while stopped reports the first frame and the start, then clears the idle
        // timer.
        if (this.mRenderStopped && frameChanged) {
            if (mFrameRenderListener != null) {
                // 收到第一帧，开始计时
                mFrameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
            }
            this.mRenderStopped = false;
            if (null != this.mStatusListener) {
                this.mStatusListener.renderStart();
            }
            this.mLastFrameTime = 0l;
        } else if (!frameChanged && 0l == this.mLastFrameTime) {
            // This is the first draw with no new frame, so the idle timer starts here.
            this.mLastFrameTime = SystemClock.elapsedRealtime();
        } else if (!frameChanged && !this.mRenderStopped) {
            // Still idle while running. For example, with the timer set at 10000, a draw at 16001
            // (6001 > 6000) reports a stop and a draw at 16000 does not.
            long msc = SystemClock.elapsedRealtime();
            if (msc - this.mLastFrameTime > 6000l) {
                if (null != this.mStatusListener) {
                    this.mStatusListener.renderStop();
                }
                this.mRenderStopped = true;
            }
        } else {
            // Reached on a new frame while running, or on an idle draw while already stopped. Both
            // clear the timer, so idle draws after a stop alternate between setting it and
            // clearing it.
            this.mLastFrameTime = 0l;
        }
    }

    /**
     * The decoder callback calls this on link and unlink, so the next drawn frame is reported as a
     * new start.
     */
    public void setmRenderStopped(boolean isStop) {
        this.mRenderStopped = isStop;
    }

    private native void ReleaseContext(long context);

    private native void SetRotate(float yaw, float pitch, float roll, long context);

    private native void SetScale(float scale, long context);

    private native void SetStyle(long style, long context);

    private native void SetScaleType(int type, long context);

    private native void SizeChanged(int width, int height, long context);

    private native void SetUseDoubleScreen(boolean type, long context);

    private native void SetUseAstroid(boolean type, long context);

    private native ByteBuffer CaptureFrame(int preferredWidth, int preferredHeight, long context);

    private native void ReleaseCaptureFrame(ByteBuffer bufferByteBuffer);

    /**
     * Maps decoder events to play states on mPlayNotify; link, unlink, stop and close each report
     * PLAY_LOADING.
     */
    public Decoder.DecoderCallback mDecoderCallback = new Decoder.DecoderCallback() {
        @Override
        public void onDecoderOpen(int width, int height) {
        }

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
        public void onDecoderStart(int openType, boolean isSupportHardMsg) {
            // H.265 with hardware support reports PLAY_BEGIN_HARDHEVC before the common
            // PLAY_BEGIN.
            if (OMXConstant.MEDIA_CODEC_H265 == openType && isSupportHardMsg) {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN_HARDHEVC);
            }
            // 认为渲染成功
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
        }

        @Override
        public void onDecoderStop() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        @Override
        public void onDecoderClose() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        @Override
        public void onHardDecoderCloseError() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDRELEASE);
        }

        @Override
        public void onHardDecoderSlow() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
        }

        @Override
        public void onHardDecoderTemporaryError() {

        }

        @Override
        public void onHardDecoderError(int operation, int openType, boolean needChange) {
            // For H.265 the failing stage first adds a stage-specific state, so one error can post
            // two states. For example, H.265 failing before start with needChange posts
            // PLAY_ERROR_BEFORE_HARDHEVC and then PLAY_ERROR_HARDHEVC.
            if (OMXConstant.MEDIA_CODEC_H265 == openType) {
                if (OMXConstant.CODEC_FAILED_STAGE_BEFORE == operation) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_BEFORE_HARDHEVC);
                } else if (OMXConstant.CODEC_FAILED_STAGE_AFTER == operation) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_AFTER_HARDHEVC);
                }
            }
            // 是否切换成软解
            if (needChange) {
                if (OMXConstant.MEDIA_CODEC_H265 == openType) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDHEVC);
                } else {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDECODE);
                }
            } else {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDCLOSE);
            }
        }
    };
}
