/*
 * Serves as the base class of the concrete video renderers and keeps the display state they share:
 * scale type, rotation, four offsets and surface size. A setter calls its abstract hook only when
 * the value actually changes. Frame capture runs at once if a frame has been drawn since the last
 * onSurfaceCreated; otherwise it is stored until a subclass calls onFirstFrameOut. Capture first
 * tries captureFBO, which returns null here, and then falls back to reading the whole surface with
 * glReadPixels into an ARGB_8888 Bitmap. It needs a current GL context on the calling thread. The
 * owner calls init before using getRenderAgent.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.api.IRenderController;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class VideoRenderBase implements GLSurfaceView.Renderer, IRenderController {

    protected static final long KRenderInterval = 1000 * 6;
    protected static String TAG = "[KWMediaModule]Render";
    protected WeakReference<GLSurfaceView> mGLSurfaceView;
    public int mRenderType;
    public RenderFrameBuffer mFrameBuffer;
    public IRenderListener mFrameRenderListener;
    protected PlayNotify mPlayNotify;
    protected RenderAgent mRenderAgent;
    /**
     * Starts as Fit, so a first setVideoScaleType(Fit) fires no hook.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    /**
     * Starts at 0, so setting angle 0 before any other angle calls no onRotateChanged.
     */
    private float mAngle = 0.0f;
    private int mOffsetRight = 0;
    private int mOffsetLeft = 0;
    private int mOffsetTop = 0;
    private int mOffsetButtom = 0;
    /**
     * Surface size from onSurfaceChanged; while either is 0, captureScreen returns null.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Preferred size and callback kept for a capture deferred until the first frame.
     */
    private int mPreferredWidth;
    private int mPreferredHeight;
    private IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;
    /**
     * Set by onFirstFrameOut and reset by onSurfaceCreated; it decides whether captureFrame runs
     * at once.
     */
    protected boolean mFirstFrameDrawn = false;
    /**
     * Pending-capture flag, consumed once by onFirstFrameOut.
     */
    private boolean mRequestCaptureFrame = false;

    protected VideoRenderBase(WeakReference<GLSurfaceView> glView) {
        mGLSurfaceView = glView;
    }

    public void init() {
        YCLog.debug(TAG, "createRenderAgent");
        // The subclass hook supplies mRenderAgent; HYRender calls init before it reads
        // getRenderAgent.
        createRenderAgent();
    }

    protected abstract void createRenderAgent();

    public void setRenderListener(IRenderListener renderListener) {
        this.mFrameRenderListener = renderListener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface resets first-frame state; a pending capture request is answered by
        // onFirstFrameOut.
        mFirstFrameDrawn = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {

    }

    public void setVideoScaleType(Image.ScaleType scaleType) {
        // An equal value is ignored, so onScaleTypeChanged runs only on a real change.
        if (scaleType != mScaleType) {
            this.mScaleType = scaleType;
            onScaleTypeChanged(scaleType);
        }
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setRenderType(int type) {
        mRenderType = type;
    }

    @Override
    public void setVideoRotate(float angle) {
        // Exact float comparison: setting 90f twice calls onRotateChanged once.
        if (angle != mAngle) {
            mAngle = angle;
            onRotateChanged(angle);
        }
    }

    @Override
    public void setRotate(float rx, float ry, float rz) {

    }

    @Override
    public void setVideoOffset(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // A change on any side stores all four offsets and passes them to the hook.
        if (paddingLeft != mOffsetLeft || paddingRight != mOffsetRight
                || paddingTop != mOffsetTop || paddingBottom != mOffsetButtom) {
            this.mOffsetLeft = paddingLeft;
            this.mOffsetRight = paddingRight;
            this.mOffsetTop = paddingTop;
            this.mOffsetButtom = paddingBottom;
            onOffsetChanged(paddingLeft, paddingRight, paddingTop, paddingBottom);
        }
    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // Each call overwrites the stored request, so if two calls arrive before the first frame,
        // only the second callback is answered.
        mPreferredWidth = width;
        mPreferredHeight = height;
        mCaptureFrameCallback = captureFrameCallback;
        if (mFirstFrameDrawn) {
            doCaptureFrame(width, height, captureFrameCallback);
        } else {
            // deferred until the first frame has been drawn
            mRequestCaptureFrame = true;
        }
    }

    /**
     * Returning null makes doCaptureFrame fall back to captureScreen; an override must use the
     * same width, height and pixels layout that doCaptureFrame reads.
     */
    public ByteBuffer captureFBO(int width, int height) {
        return null;
    }

    // Buffer layout: width (int), height (int), then RGBA pixels
    public ByteBuffer captureScreen() {
        ByteBuffer buffer = null;
        if (mWidth > 0 && mHeight > 0) {
            // Four bytes per RGBA pixel plus an 8-byte header; for example, 1280x720 gives
            // 1280*720*4+8 = 3686408 bytes.
            buffer = ByteBuffer.allocateDirect(mWidth * mHeight * 4 + 8);
            buffer.order(ByteOrder.nativeOrder());
            buffer.rewind();
            buffer.putInt(mWidth);
            buffer.putInt(mHeight);
            // The two putInt calls leave the position at 8, so the pixels are written after the
            // header.
            GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            // Rewound so doCaptureFrame reads the header from the start.
            buffer.rewind();
            CatchError.catchError(String.format("capture full frame width %d,height %d", mWidth, mHeight));
            YCLog.info(TAG, "capture full frame width:%d,height %d", mWidth, mHeight);
        }
        return buffer;
    }

    public void doCaptureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        YCLog.info(TAG, "capture frame begin preferred width:%d height:%d", width, height);
        int resultWidth = 0;
        int resultHeight = 0;
        Bitmap result = null;
        ByteBuffer buffer = captureFBO(width, height);
        if (null == buffer) {
            buffer = captureScreen();
        }
        // When both capture paths return null, the callback receives a null Bitmap and the log
        // shows 0x0.
        if (buffer != null) {
            resultWidth = buffer.getInt();
            resultHeight = buffer.getInt();
            buffer.rewind();
            // Positioned at 8 so copyPixelsFromBuffer starts at the first pixel, just past the
            // header.
            buffer.position(8);
            result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
            result.copyPixelsFromBuffer(buffer);
        }
        // The callback is always invoked, whether or not a Bitmap was produced; a null callback
        // throws NullPointerException here.
        captureFrameCallback.onCaptureFrame(result);
        YCLog.info(TAG, "capture frame end width:" + resultWidth + " height:" + resultHeight);
    }

    /**
     * Subclasses call this after drawing; only the first call after each onSurfaceCreated acts,
     * and it runs any pending capture on the caller's thread.
     */
    protected void onFirstFrameOut() {
        if (!mFirstFrameDrawn) {
            YCLog.info(TAG, "first frame out");
            mFirstFrameDrawn = true;
            if (mRequestCaptureFrame) {
                mRequestCaptureFrame = false;
                doCaptureFrame(mPreferredWidth, mPreferredHeight, mCaptureFrameCallback);
            }
        }
    }

    protected abstract void onScaleTypeChanged(Image.ScaleType scaleType);

    protected Image.ScaleType getScaleType() {
        return mScaleType;
    }

    protected abstract void onRotateChanged(float angle);

    protected float getRotate() {
        return mAngle;
    }

    protected abstract void onOffsetChanged(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom);

    protected int getOffsetLeft() {
        return mOffsetLeft;
    }

    protected int getOffsetRight() {
        return mOffsetRight;
    }

    protected int getOffsetTop() {
        return mOffsetTop;
    }

    protected int getOffsetBottom() {
        return mOffsetButtom;
    }

    /**
     * HYRender forwards view size changes here without checking whether the size actually changed.
     */
    protected abstract void onSizeChanged(int w, int h, int oldw, int oldh);

    protected abstract void setPlayNotify(PlayNotify playNotify);


    protected abstract void refreshFrame();

    /**
     * HYRender calls this on the GL thread when the view still exists, both on release and on a
     * renderer swap.
     */
    public abstract void release();

    protected abstract void onGLContextDestroy();

    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    public RenderFrameBuffer getFrameBuffer() {
        return mFrameBuffer;
    }
}
