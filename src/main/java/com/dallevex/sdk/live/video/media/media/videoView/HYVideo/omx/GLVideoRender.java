/*
 * Plays hardware-decoded video in a GLSurfaceView. On surface creation it rebuilds the shader,
 * camera, screen quad and an OMXTexture, then gives the texture's Surface, a decoder from
 * DecoderPool and the play callback to an HYHardRenderAgent. Each new frame fires the texture's
 * listener, which sets mFrameAvailable and requests a render, since the view redraws only on
 * request. onDrawFrame latches the frame, adjusts the texture transform, and refreshFrame draws
 * the quad once the first frame is marked drawn. A throw while updating the texture stops all
 * drawing until the next surface creation, where glInit clears mUpdateTexError.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen.ScreenOMX;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender extends VideoRenderBase {

    /**
     * Green channel of the colour the frame is cleared to before each draw.
     */
    private float mGreen = 0f;

    private VideoShader mShader = null;
    private Camera mCamera = null;
    private ScreenOMX mScreen = null;
    private OMXTexture mOmxTexture = null;

    /**
     * Counts frame-available callbacks; it is read only to log every 240th one.
     */
    private long mFrameIndex = 0;
    /**
     * Set by the frame listener and read by onDrawFrame. Only glInit clears it, so once a frame
     * has arrived onFirstFrameOut runs on every later draw.
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
    /**
     * Latched after a texture update throws, so the error is reported once and drawing stops.
     */
    private boolean mUpdateTexError = false;
    /**
     * True only after onSurfaceCreated has wired the agent; onSurfaceChanged and onDrawFrame do
     * nothing while it is false.
     */
    private boolean mInited = false;
    /**
     * Reused 16-float buffer for the texture transform, so no matrix is allocated per frame.
     */
    private float[] mTempMatrix ;

    public GLVideoRender(WeakReference<GLSurfaceView> view) {
        super(view);
        mTempMatrix = new float[16];
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YCLog.info(TAG, "surface created");
        super.onSurfaceCreated(gl, config);
        if(mGLSurfaceView.get() != null) {
            // In this mode frames are drawn only when the frame listener calls requestRender.
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        // Frees the previous shader, screen and texture before new ones are built for the new
        // context.
        release();
        glInit();
        // A failed shader init leaves mOmxTexture null, so the agent is not wired and mInited
        // stays false.
        if(mOmxTexture == null)
            return;
        mRenderAgent.setRender(mOmxTexture.getSurface());
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.onRenderCreated();
        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "surface changed width height " + width + " " + height);
        // Surface changes can arrive before init completes or after it failed.
        if(!mInited || mCamera == null || mScreen == null)
            return;
        super.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);
        // For a 1920x1080 surface the ratio is about 1.78, so the camera's horizontal span becomes
        // -1.78 to 1.78.
        float ratio = 1.0f * width / height;
        mCamera.sharpFocusing(-ratio, ratio);
        mScreen.setSize(width, height);
        // The scale type, rotation and offsets are applied again because the screen may have been
        // rebuilt since they were set.
        mScreen.setScaleType(getScaleType());
        mScreen.setRotate(getRotate());
        mScreen.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if(mUpdateTexError || !mInited)
            return;
        GLES20.glClearColor(0, mGreen, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        try {

            // updateTexImage latches the newest decoded frame into the external texture and must
            // run on this GL thread.
            mOmxTexture.updateTexImage();
            mOmxTexture.getTransformMatrix(mTempMatrix);

            // Together these four steps map a texture coordinate (s, t) to (s, 1 - t) before the
            // texture's own transform is applied; for example (0, 1) becomes (0, 0), a vertical
            // flip.
            Matrix.rotateM(mTempMatrix,0,180f,0f,0f,1f);
            Matrix.translateM(mTempMatrix,0,-1f,-1f,0f);

            Matrix.rotateM(mTempMatrix,0,180f,0f,1f,0f);
            Matrix.translateM(mTempMatrix,0,-1f,0f,0f);

            mScreen.setTextMatrix(mTempMatrix);
        } catch(Throwable t) {
            // Any failure here is reported as a hard decoder error and blocks later draws.
            if(mPlayNotify != null) {
                mPlayNotify.onHardDecoderError(0, 0, true);
            }
            mUpdateTexError = true;
            YCLog.error(TAG, "update tex image got runtime exception %s", t.toString());
            return;
        }
        if(mFrameAvailable.get()) {
            onFirstFrameOut();
        }
        CatchError.catchError("OMX update tex");
        refreshFrame();
        super.onDrawFrame(gl);
    }

    @Override
    protected void onGLContextDestroy() {
        YCLog.info(TAG, "onGLContextDestroy");
        mInited = false;
        if(mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }
    }

    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG, "GLVideoRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    @Override
    protected void refreshFrame() {
        // Until the base class marks the first frame drawn, every call only logs.
        if(mFirstFrameDrawn) {
            if(mScreen != null && mOmxTexture != null) {
                // The size comes from OMXAgent; while either side is 0 the screen keeps its
                // previous video size.
                if(mOmxTexture.getWidth() != 0 && mOmxTexture.getHeight() != 0)
                    mScreen.setVideoSize(mOmxTexture.getWidth(), mOmxTexture.getHeight());
                mScreen.updateMatrix();
                // mCamera and mShader are non-null here because glInit creates the screen only
                // after the shader succeeds.
                mCamera.pressShutter(mShader.mCurrentMatrixHandle, mShader.mModelMatrixHandle,
                        mScreen.getMatrix());
                mScreen.draw(mShader.mPositionHandle, mShader.mTextureHandle,mShader.mTextMatrixHandle);
                CatchError.catchError("OMX draw frame");
            } else {
                YCLog.error("GLSoftRender", "screen is null:%b ; omxTexture is null:%b",
                        mScreen == null, mOmxTexture == null);
            }
        } else {
            YCLog.error(TAG, "waiting for first frame");
        }
    }

    @Override
    public void setVideoStyle(long style) {
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release");
        // The screen and shader are freed first, then the texture and its Surface.
        destroy();
        if(mOmxTexture != null) {
            mOmxTexture.destroy();
            mOmxTexture = null;
        }
        mInited = false;
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        if(mScreen != null) {
            mScreen.setScaleType(scaleType);
        }
    }

    @Override
    protected void onRotateChanged(float rotate) {
        if(mScreen != null) {
            mScreen.setRotate(rotate);
        }
    }

    @Override
    protected void onOffsetChanged(int offsetLeft, int offsetRight, int offsetTop, int offsetButtom) {
        if(mScreen != null) {
            mScreen.setVideoOffset(offsetLeft, offsetRight, offsetTop, offsetButtom);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean use) {
    }

    @Override
    public void setUseAsteroid(boolean use) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {
    }

    /**
     * Builds all GL objects in the current context and must run on the GL thread.
     */
    private void glInit() {
        mUpdateTexError = false;
        mShader = new VideoShader();
        // On shader failure, no camera, screen or texture is created.
        if(!mShader.init()) {
            if(mPlayNotify != null)
                mPlayNotify.onHardDecoderError(0, 0, true);
        } else {
            mShader.use();
            // With near 1, eyeZ is -1 and nearZ is 0, so the quad lies at z 0 and spans -1 to 1 on
            // x and y.
            float top = 1f;
            float bottom = -1f;
            float near = 1f;
            float eyeZ = -near;
            float nearZ = near + eyeZ;
            float width = 1f;
            mCamera = new Camera(top, bottom, near, 2 * near, eyeZ);
            mCamera.setUp();
            // Each row holds a position x, y, z and then a texture s, t; the corners run top-left,
            // bottom-left, bottom-right, top-right.
            float[] v = new float[]{
                    -width, top, nearZ, 0f, 1f,
                    -width, bottom, nearZ, 0f, 0f,
                    width, bottom, nearZ, 1f, 0f,
                    width, top, nearZ, 1f, 1f,
            };
            mScreen = new ScreenOMX(v, mShader.mPositionHandle, mShader.mTextureHandle);
            // The texture uses the screen's texture id, so the shader samples whatever the decoder
            // writes to its Surface.
            mOmxTexture = new OMXTexture(mScreen.getTextureId());
            mFrameAvailable.set(false);
            mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    mFrameAvailable.compareAndSet(false, true);
                    if(mGLSurfaceView != null && mGLSurfaceView.get() != null)
                        mGLSurfaceView.get().requestRender();
                    mFrameIndex++;
                    if(mFrameIndex % 240 == 0) {
                        YCLog.info(TAG, "onFrameAvailable %d", mFrameIndex);
                    }
                }
            });
        }
    }

    /**
     * The screen is destroyed before the shader because its teardown needs the shader's attribute
     * handles; mCamera is kept.
     */
    private void destroy() {
        if(mScreen != null) {
            mScreen.destroy(mShader.mPositionHandle, mShader.mTextureHandle);
            mScreen = null;
        }
        if(mShader != null) {
            mShader.destroy();
            mShader = null;
        }
    }
}
