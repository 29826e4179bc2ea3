/*
 * Feeds decoded video frames from a RenderFrameBuffer into a native soft VR renderer on a
 * GLSurfaceView's GL thread. When the surface is created, onSurfaceCreated builds a fresh frame
 * buffer and rebuilds the native render object with the cached style, display flags, scale type
 * and rotation. It then connects an HYSoftRenderAgent to that buffer and to a pooled decoder.
 * drawFrame clears the screen, asks the buffer to render, and passes the frame's layout and bytes
 * to the native DrawFrame. The setters cache their values so the rebuild can replay them after the
 * GL context is recreated.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VRHYSoftRender extends VRSoftRender {

    protected static String TAG = "[KWMediaModule]" + "Render";

    public GLSurfaceView mGLSurfaceView;

    private RenderFrameBuffer mFrameBuffer;


    /**
     * Last value from setVideoStyle, handed to onCreate whenever initRender rebuilds the native
     * render.
     */
    private long mStyle;

    /**
     * Cached copies of rotation, double screen, asteroid and scale type, replayed by initRender
     * onto the new native render.
     */
    private float mRotateX = 0.0f;

    private float mRotateY = 0.0f;

    private float mRotateZ = 0.0f;

    private boolean mUseDoubleScreen = false;

    private boolean mUseAsteroid = false;

    private IRender.ScaleType mScaleType = IRender.ScaleType.Fit;



    /**
     * Set to true the first time the frame buffer reports a rendered frame, and never cleared in
     * this class; until then drawFrame skips the native draw.
     */
    private boolean isRealDrawFrame = false;

    public VRHYSoftRender(WeakReference<GLSurfaceView> glSurfaceViewWeakReference) {
        super(glSurfaceViewWeakReference);
        mGLSurfaceView = glSurfaceViewWeakReference.get();
    }

    /**
     * Creates a new frame buffer and a new agent but does not connect them; setRenderAgent does
     * that and relies on mRenderAgent being non-null.
     */
    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG, "VRHYSoftRender createRenderAgent");
        genRenderFrameBuffer();
        mRenderAgent = new HYSoftRenderAgent();
    }

    /**
     * Gives the agent the current frame buffer, a decoder from DecoderPool for index 0 and the
     * decoder callback, then tells it the render exists; onSurfaceCreated calls it only after
     * genRenderFrameBuffer, so the agent gets the new buffer.
     */
    public void setRenderAgent() {
        mRenderAgent.setRender(mFrameBuffer);
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.setDecoderCallback(mDecoderCallback);
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void setPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }


    /**
     * Releasing first, which also notifies the agent, means at most one frame buffer is held at a
     * time.
     */
    private void genRenderFrameBuffer() {
        YCLog.info(TAG, "call gen render frame buffer native");
        this.releaseFrameBuffer();
        mFrameBuffer = new RenderFrameBuffer(true);
    }

    @Override
    protected void onGLContextDestroy() {
        release();
    }


    /**
     * Captures synchronously through the base class and calls the listener on the calling thread
     * before returning.
     */
    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback listener) {
        Bitmap bitmap = super.captureFrame(width, height);
        listener.onCaptureFrame(bitmap);
    }

    @Override
    public void setRotate(float x, float y, float z) {
        mRotateX = x;
        mRotateY = y;
        mRotateZ = z;
        super.setRotate(x, y, z);
    }

    @Override
    public void setScaleType(IRender.ScaleType scaleType) {
        mScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType type) {
        setVideoScaleType(type);
    }

    @Override
    protected void onRotateChanged(float angle) {

    }

    @Override
    protected void onOffsetChanged(int offsetX, int offsetY, int offsetWidth, int offsetHeight) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void refreshFrame() {

    }

    /**
     * Detaches the agent and frees the frame buffer first, then releases the native render through
     * onRelease.
     */
    @Override
    public void release() {
        releaseFrameBuffer();
        onRelease();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setUseDoubleScreen(boolean enabled) {
        mUseDoubleScreen = enabled;
        super.setUseDoubleScreen(enabled);
    }

    @Override
    public void setUseAsteroid(boolean enabled) {
        mUseAsteroid = enabled;
        super.setUseAsteroid(enabled);
    }

    /**
     * The agent is notified before the buffer it was given is released; nulling the field makes
     * drawFrame return false until a new buffer is made.
     */
    public void releaseFrameBuffer() {
        if (mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }
        if (mFrameBuffer != null) {
            YCLog.info(TAG, "call release render frame buffer native");
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
    }

    /**
     * Destroys any existing native render and creates one with the cached listener and style, then
     * re-applies double screen, asteroid, scale and rotation through the setters so the new native
     * object matches the settings made before.
     */
    private void initRender() {
        onRelease();//销毁对象
        onCreate(mRenderListener, mStyle);
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setScaleType(mScaleType);
        setRotate(mRotateX, mRotateY, mRotateZ);

    }

    /**
     * Continuous mode makes the GL thread call onDrawFrame repeatedly, not only on requestRender.
     * The order is buffer, then native render, then agent wiring.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        YCLog.info(TAG, "onSurfaceCreated");
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        genRenderFrameBuffer();
        initRender();
        setRenderAgent();
    }

    /**
     * Releases only the native render; the frame buffer and agent remain until release or
     * releaseFrameBuffer.
     */
    public void onDestroy() {
        YCLog.info(TAG, "onDestroy");
        onRelease();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        onDrawFrame();
    }


    @Override
    protected boolean drawFrame() {
        boolean isHaveFrame = false;
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Reading the field once means a release on another thread after the null check cannot
        // null the reference in use here.
        RenderFrameBuffer frameBuffer = mFrameBuffer;
        if (frameBuffer == null) {
            return false;
        }
        isHaveFrame = frameBuffer.render();
        ByteBuffer frame = frameBuffer.getFrame();
        if (isHaveFrame) {
            isRealDrawFrame = true;
        }
        // After the first frame, DrawFrame runs on every call while a frame and a nonzero native
        // handle exist, even when render() found nothing new; isHaveFrame goes in the isReset
        // slot.
        if (null != frame && 0 != this.mPtr && isRealDrawFrame) {
            DrawFrame(frameBuffer.getFrameFormat(), frameBuffer.getWidth(), frameBuffer.getHeight(), frameBuffer.getPixWidth()
                    , frameBuffer.getWidthY(), frameBuffer.getHeightY(), frameBuffer.getWidthUV(), frameBuffer.getHeightUV()
                    , frameBuffer.getOffsetY(), frameBuffer.getOffsetU(), frameBuffer.getOffsetV(), isHaveFrame, frame
                    , this.mPtr);
        }
        return isHaveFrame;

    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * Stored so initRender can rebuild the native render with the same style.
     */
    @Override
    public void setVideoStyle(long videoStyle) {
        mStyle = videoStyle;
        setStyle(videoStyle);
    }
}
