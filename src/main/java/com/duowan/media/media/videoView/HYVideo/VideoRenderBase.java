/*
 * Base GLSurfaceView renderer that keeps the display settings (scale type, rotation, margins) and
 * surface size for its subclasses, counts drawn frames and captures the shown picture into a
 * Bitmap. Each setter stores its value and calls the matching abstract on...Changed hook only when
 * the value differs; subclasses read the stored values back through the getters after they rebuild
 * their drawing objects. A capture requested before any frame has been drawn is parked in fields
 * and replayed by onFirstFrameOut, which a subclass calls from its draw pass. init must run before
 * the surface is created, because subclasses use mRenderAgent there. Capturing issues GLES20
 * calls, so it needs the current GL context.
 */
package com.duowan.media.media.videoView.HYVideo;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.FBO;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.FPSLimiter;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.duowan.media.api.IRenderController;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.media.proxy.RenderAgent;
import com.duowan.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class VideoRenderBase implements GLSurfaceView.Renderer, IRenderController{

    protected static String TAG = "[KWMediaModule]Render";
    public FPSLimiter mFPSLimiter = null;

    /**
     * Weak so the renderer does not keep the view from being collected; every use must check get()
     * for null.
     */
    protected WeakReference<GLSurfaceView> mGLSurfaceView;
    protected PlayNotify mPlayNotify;

    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    private float mAngle = 0;
    private int mOffsetRight = 0;
    private int mOffsetLeft = 0;
    private int mOffsetTop = 0;
    private int mOffsetButtom = 0;
    /**
     * Last surface size from onSurfaceChanged; both stay 0 until then, and 0 disables the
     * viewport-sized capture fallback.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Counts onDrawFrame calls; with the modulo 240 below it logs once per 240 frames, e.g. about
     * every 4 seconds at 60 fps.
     */
    protected long mDrawIndex = 0;
    /**
     * Set once by onFirstFrameOut and cleared by each onSurfaceCreated, so a new surface waits for
     * its own first frame.
     */
    protected boolean mFirstFrameDrawn = false;

    /**
     * Pending-capture state: only one request is kept, so a second captureFrame before the first
     * frame overwrites the size and callback of the first.
     */
    private boolean mRequestCaptureFrame = false;
    private int mPreferredWidth;
    private int mPreferredHeight;

    public int mRenderType;
    private IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;
    protected RenderAgent mRenderAgent;

    protected static final long KRenderInterval = 6*1000;

    protected VideoRenderBase(WeakReference<GLSurfaceView> glSurfaceView) {
        mGLSurfaceView = glSurfaceView;
    }

    /**
     * Must precede onSurfaceCreated: the subclass there calls mRenderAgent without a null check,
     * and only createRenderAgent fills it.
     */
    public void init() {
        KLog.debug(TAG, "createRenderAgent");
        createRenderAgent();
    }

    abstract protected void createRenderAgent();

    abstract protected void onGLContextDestroy();

    /**
     * Each call replaces the limiter with a new one for the given rate.
     */
    public void setFPS(int fps) {
        mFPSLimiter = null;
        mFPSLimiter = new FPSLimiter(fps);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL context has drawn nothing yet. Any pending capture request stays set and is
        // answered by onFirstFrameOut.
        mFirstFrameDrawn = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * draw
     * @param gl
     */
    @Override
    public void onDrawFrame(GL10 gl) {

        mDrawIndex++;
        if (mDrawIndex % 240 == 0) {
            KLog.info(this, "drawFrame %d", mDrawIndex);
        }
    }

    /**
     * The interface overload does nothing; only the Image.ScaleType overload below stores the
     * value and notifies the subclass.
     */
    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {

    }
    public void setVideoScaleType(Image.ScaleType scaleType) {
        // Equal values skip the hook, so repeated calls cause no subclass work.
        if(scaleType != mScaleType) {
            mScaleType = scaleType;
            onScaleTypeChanged(scaleType);
        }
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setRenderType(int renderType) {
        mRenderType = renderType;
    }
    /**
     * Video rotation
     * */
    @Override
    public void setVideoRotate(float angle) {
        // Exact float comparison: 90f then 90f calls onRotateChanged once.
        if(angle != mAngle) {
            mAngle = angle;
            onRotateChanged(angle);
        }
    }

    @Override
    public void setRotate(float startX, float startY, float endX) {

    }

    /**
     * Video display margin
     * */
    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
        // Any change to left, right, top or bottom triggers an update.
        if(left != mOffsetLeft || right != mOffsetRight || top != mOffsetTop || buttom != mOffsetButtom){
            mOffsetLeft = left;
            mOffsetRight = right;
            mOffsetTop = top;
            mOffsetButtom = buttom;
            onOffsetChanged(left, right, top, buttom);
        }
    }

    /**
     * release
     */
    abstract public void release();

    /**
     * set decoder play notify
     */
    abstract protected void setPlayNotify(PlayNotify playNotify);

    /**
     * capture frame
     * @param preferredWidth    the preferred width
     * @param preferredHeight   the preferred height
     * @param captureFrameCallback callback
     */
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // The arguments are stored even when capturing at once, so they are ready if
        // onFirstFrameOut later replays a request.
        mPreferredWidth = preferredWidth;
        mPreferredHeight = preferredHeight;
        mCaptureFrameCallback = captureFrameCallback;

        // Before the first frame there is nothing to read back, so the request is deferred to
        // onFirstFrameOut.
        if (mFirstFrameDrawn) {
            doCaptureFrame(preferredWidth, preferredHeight, captureFrameCallback);
        } else {
            mRequestCaptureFrame = true;
        }
    }

    /**
     * Reads back the picture, either by redrawing the current frame into an offscreen buffer of
     * the preferred size or, if that buffer cannot be made, by reading the whole current viewport,
     * then hands the flipped result to the callback as a Bitmap.
     */
    public void doCaptureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {

        FBO fbo = FBO.createFBO(preferredWidth, preferredHeight, 4);
        ByteBuffer byteBuffer = null;

        //if the fbo is null, use current view port to capture frame
        if(fbo == null) {
            // With no known surface size the buffer stays null and the callback receives null.
            if(mWidth > 0 && mHeight > 0) {
                // Layout is an 8-byte header (width int, height int) followed by RGBA rows of 4
                // bytes per pixel; e.g. 1280x720 gives 1280*720*4+8 = 3,686,408 bytes.
                byteBuffer = ByteBuffer.allocateDirect(mWidth * mHeight * 4 + 8);
                byteBuffer.order(ByteOrder.nativeOrder());

                byteBuffer.rewind();
                byteBuffer.putInt(mWidth);
                byteBuffer.putInt(mHeight);
                // The two putInt calls leave the position at 8, so the pixels are written after
                // the header.
                GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
                // Rewinding lets the getInt calls below read the header back.
                byteBuffer.rewind();

                CatchError.catchError(String.format("capture full frame width %d,height %d",mWidth,mHeight));
                KLog.info(TAG, "capture full frame width %d,height %d",mWidth,mHeight);
            }
        } else {
            //create buffer
            byteBuffer = ByteBuffer.allocateDirect(preferredWidth * preferredHeight * 4 + 8);
            byteBuffer.order(ByteOrder.nativeOrder());

            // save width and height first
            byteBuffer.rewind();
            byteBuffer.putInt(preferredWidth);
            byteBuffer.putInt(preferredHeight);

            fbo.bind();

            int []viewPort = new int[4];
            // The current viewport is saved so it can be restored once the offscreen pass is done;
            // otherwise the next on-screen draw would use the capture size.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewPort, 0);
            GLES20.glViewport(0, 0, preferredWidth, preferredHeight);

            fbo.bind();

            //clear the color of fbo
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            // Clears to opaque black so areas the frame does not cover come out black, then
            // refreshFrame draws the current frame into the bound buffer.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            refreshFrame();

            GLES20.glReadPixels(0, 0, preferredWidth, preferredHeight, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, byteBuffer);
            byteBuffer.rewind();


            // Returns drawing to the default framebuffer and frees the buffer; a new one is made
            // for each capture.
            fbo.unBind();
            fbo.delete();

            // Restores the viewport saved before the offscreen pass.
            GLES20.glViewport(viewPort[0], viewPort[1], viewPort[2], viewPort[3]);

            CatchError.catchError("capture frame with preferred size");
            KLog.info(TAG, "capture frame with preferred size, width %d,height %d", preferredWidth, preferredHeight);
        }


        Bitmap out = null;
        // A null buffer yields a null Bitmap for the callback.
        if (byteBuffer != null) {

            // Reads the header, so both branches use the size that was actually read.
            int width = byteBuffer.getInt();
            int height = byteBuffer.getInt();

            // exchange top and bottom cause 0,0 is in the left bottom on screen
            int size = width * 4; //每行数据的大小
            byte[] temp = new byte[size];
            byte[] bottomRow = new byte[size];
            // GL rows start at the bottom while Bitmap rows start at the top, so row i is swapped
            // with row height-1-i for the first half; e.g. height 720 gives 360 swaps, row 0 at
            // offset 8 with row 719 at 8+719*size; an odd height leaves its middle row in place.
            for (int i = 0; i < (height>>1); i++) {
                int topPos = 8 + i * size;
                int bottomPos = 8 + (height - 1 - i) * size;
                byteBuffer.position(topPos);
                byteBuffer.get(temp);//一行行读，从头一次读一行
                byteBuffer.position(bottomPos);
                byteBuffer.get(bottomRow);
                byteBuffer.position(bottomPos);
                byteBuffer.put(temp);
                byteBuffer.position(topPos);
                byteBuffer.put(bottomRow);
            }
            byteBuffer.rewind();
            // Pixel copying starts past the 8-byte header; copyPixelsFromBuffer takes the RGBA
            // bytes as they lie, matching ARGB_8888 memory order.
            byteBuffer.position(8);

            out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyPixelsFromBuffer(byteBuffer);
        }

        final Bitmap captureFrame = out;
        // Runs synchronously on the thread that performed the capture.
        captureFrameCallback.onCaptureFrame(captureFrame);
    }

    abstract protected void refreshFrame();

    /**
     * Acts only once per surface; the pending flag is cleared before capturing so the replay
     * cannot repeat.
     */
    protected void onFirstFrameOut() {
        if (!mFirstFrameDrawn) {
            KLog.info(TAG, "first frame out");
            mFirstFrameDrawn = true;

            if (mRequestCaptureFrame) {
                mRequestCaptureFrame = false;
                doCaptureFrame(mPreferredWidth, mPreferredHeight, mCaptureFrameCallback);
            }
        }
    }

    protected abstract void onSizeChanged(int w, int h, int oldw, int oldh);

    /**
     * Subclasses reapply these stored values after they recreate their drawing objects, since the
     * change hooks fire only on a differing value.
     */
    protected Image.ScaleType getScaleType() {
        return mScaleType;
    }

    protected float getRotate() {
        return mAngle;
    }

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
     * Change hooks called by the setters above only when a value actually changes.
     */
    protected abstract void onScaleTypeChanged(Image.ScaleType scaleType);
    protected abstract void onRotateChanged(float angle);
    protected abstract void onOffsetChanged(int left, int right, int top, int buttom);

    public RenderAgent getRenderAgent() { return mRenderAgent; }
}
