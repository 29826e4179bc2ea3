/*
 * Draws hardware-decoded video: the decoder writes into an OMXTexture, and its external texture is
 * drawn as a full-screen quad by ScreenOMX through VideoShader. onSurfaceCreated frees any
 * previous objects, builds new ones, gives the texture's Surface and a decoder to the
 * HYHardRenderAgent and marks the renderer ready; onSurfaceChanged then sets viewport, camera and
 * the stored screen settings. Rendering is on demand: every frame-available callback requests a
 * render, and onDrawFrame latches the newest image, adjusts its texture matrix and draws it. The
 * first draw after a frame arrives calls onFirstFrameOut, releasing any deferred capture in the
 * base class.
 */
package com.duowan.media.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.duowan.ark.ArkValue;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.duowan.media.media.decoder.DecoderPool;
import com.duowan.media.media.proxy.HYHardRenderAgent;
import com.duowan.media.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.screen.ScreenOMX;
import com.duowan.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender extends VideoRenderBase {

    /**
     * Green channel of the clear colour: 1 in the test environment, so uncovered areas show green,
     * otherwise black.
     */
    private float mGreen = 0;
    private VideoShader mShader = null;
    private Camera mCamera = null;
    private ScreenOMX mScreen = null;
    private OMXTexture mOmxTexture = null;
    private long mFrameIndex = 0;
    /**
     * Atomic because the frame listener sets it and the draw pass reads it, and the listener may
     * run off the GL thread.
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
    /**
     * Once updateTexImage throws, every later draw returns early until glInit clears this on the
     * next surface creation.
     */
    private boolean mUpdateTexError = false;
    private boolean mInited = false;
    private float [] mTempMatrix = new float[16];
    public GLVideoRender(WeakReference<GLSurfaceView> glSurfaceView) {
        super(glSurfaceView);

        if (ArkValue.isTestEnv()) {
            mGreen = 1;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        KLog.info(TAG, "surface created");
        super.onSurfaceCreated(gl, config);

        // On-demand mode: frames are drawn only when the frame listener calls requestRender.
        if (mGLSurfaceView.get() != null) {
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        // Frees GL objects and the texture left from an earlier surface before building new ones.
        release();
        glInit();
        // Must follow glInit, which creates mOmxTexture and its Surface.
        mRenderAgent.setRender(mOmxTexture.getSurface());
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0,true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.onRenderCreated();
        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        KLog.info(TAG, "surface changed width height " + width + " " + height);
        // Sizes arriving before onSurfaceCreated has finished are ignored, and then the base size
        // fields stay unchanged too.
        if (!mInited|| mCamera == null || mScreen == null) {
            return;
        }

        super.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);
        // Multiplying by the float 1 avoids integer division; e.g. 1080x1920 gives 0.5625, so the
        // camera spans -0.5625 to 0.5625.
        float ratio = (float)1 * width / height;
        mCamera.sharpFocusing(-ratio, ratio);

        mScreen.setSize(width, height);
        // mScreen is new after every surface creation, so the stored settings are pushed again
        // here; the base setters would skip unchanged values.
        mScreen.setScaleType(getScaleType());
        mScreen.setRotate(getRotate());
        mScreen.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mUpdateTexError || !mInited) {
            return;
        }

        GLES20.glClearColor(0, mGreen, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        try {
            // Latches the newest decoded image into the external texture.
            mOmxTexture.updateTexImage();

            // Composing the transform with Rz(180), T(-1,-1), Ry(180), T(-1,0) maps a texture
            // coordinate (u, v) to (u, 1-v) before the SurfaceTexture's own transform, a vertical
            // flip; e.g. (0, 1) becomes (0, 0).
            mOmxTexture.getTransformMatrix(mTempMatrix);
            Matrix.rotateM(mTempMatrix, 0, 180f, 0, 0, 1);
            Matrix.translateM(mTempMatrix, 0, -1f, -1f, 0f);
            Matrix.rotateM(mTempMatrix, 0, 180f, 0, 1, 0);
            Matrix.translateM(mTempMatrix, 0, -1f, 0, 0f);
            mScreen.setTextMatrix(mTempMatrix);
        } catch (Throwable errorInfo) {
            // Any Throwable stops further drawing for this surface rather than retrying each
            // frame.
            mUpdateTexError = true;
            KLog.error(TAG, "update tex image got runtime exception %s", errorInfo.toString());
            return;
        }

        // Only after the listener has seen a frame; onFirstFrameOut acts once per surface.
        if (mFrameAvailable.get()) {
            onFirstFrameOut();
        }

        CatchError.catchError("OMX update tex");
        // Before the first frame refreshFrame only logs.
        refreshFrame();

        super.onDrawFrame(gl);
    }

    @Override
    protected void onGLContextDestroy() {
        KLog.info(TAG, "onGLContextDestroy");
        mInited = false;
        if (mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }
    }

    @Override
    protected void createRenderAgent() {
        KLog.info(TAG, "GLVideoRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    @Override
    protected void refreshFrame() {
        if (mFirstFrameDrawn) {
            if (mScreen == null || mOmxTexture == null) {
                KLog.error("GLSoftRender", "screen is null:%b ; omxTexture is null:%b", mScreen == null, mOmxTexture == null);
            } else {
                // A 0 size means the decoder has not reported one yet, so the previous video size
                // is kept.
                if (mOmxTexture.getWidth() != 0 && mOmxTexture.getHeight() != 0) {
                    mScreen.setVideoSize(mOmxTexture.getWidth(), mOmxTexture.getHeight());
                }
                mScreen.updateMatrix();
                // Uploads the camera and screen matrices to the shader uniforms before the quad is
                // drawn.
                mCamera.pressShutter(mShader.mCurrentMatrixHandle, mShader.mModelMatrixHandle, mScreen.getMatrix());
                mScreen.draw(mShader.mPositionHandle, mShader.mTextureHandle, mShader.mTextMatrixHandle);
                CatchError.catchError("OMX draw frame");
            }
        } else {
            KLog.warn(TAG, "waiting for first frame");
        }
    }

    @Override
    public void release() {
        KLog.info(TAG, "release");
        destroy();

        if (mOmxTexture != null) {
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
    protected void onRotateChanged(float angle) {
        if(mScreen != null) {
            mScreen.setRotate(angle);
        }
    }

    @Override
    protected void onOffsetChanged(int left, int right, int top, int buttom) {
        if(mScreen != null) {
            mScreen.setVideoOffset(left, right, top, buttom);
        }
    }

    private void glInit() {
        mUpdateTexError = false;
        mShader = new VideoShader();
        mShader.use();

        // Worked values: near 1 and distance -1 give zFarField 0, so the quad lies at z = 0
        // spanning -1..1 in x and y.
        float top = 1;
        float buttom = -1;
        float zNearField = 1;
        float cameraDistance = -zNearField;
        float zFarField = zNearField + cameraDistance;
        mCamera = new Camera(top, buttom, zNearField, 2 * zNearField, cameraDistance);
        mCamera.setUp();

        // Each vertex is x, y, z, u, v: the four corners of the square map to texture corners,
        // (-1, 1) to (0, 1) and (1, -1) to (1, 0).
        final float[] TRIANGLES_DATA = {
                // XYZ坐标，UV纹理坐标
                -1, top, zFarField, 0, 1,
                -1, buttom, zFarField, 0, 0,
                1, buttom, zFarField, 1, 0,
                1, top, zFarField, 1, 1,
        };

        mScreen = new ScreenOMX(TRIANGLES_DATA, mShader.mPositionHandle, mShader.mTextureHandle);
        // 这里创建一个OMXTexture的实例
        mOmxTexture = new OMXTexture(mScreen.getTextureId());
        // Reset so the new texture waits for its own first frame.
        mFrameAvailable.set(false);
        mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Only false to true; the flag stays set until the next glInit.
                mFrameAvailable.compareAndSet(false, true);

                if (mGLSurfaceView != null && mGLSurfaceView.get() != null) {
                    mGLSurfaceView.get().requestRender();
                }

                // Used only for the periodic log, once per 240 frames.
                mFrameIndex++;
                if (mFrameIndex % 240 == 0) {
                    KLog.info(TAG, "onFrameAvailable %d", mFrameIndex);
                }
            }
        });
    }

    /**
     * The screen is freed first because its destroy call needs the shader's attribute handles.
     */
    private void destroy() {
        if (mScreen != null) {
            mScreen.destroy(mShader.mPositionHandle, mShader.mTextureHandle);
            mScreen = null;
        }

        if (mShader != null) {
            mShader.destroy();
            mShader = null;
        }
    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {

    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {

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
    public boolean needConsumeFrame() {
        // This renderer draws from the texture, so no frame consumption is requested.
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void setPlayNotify(PlayNotify playNotify) { mPlayNotify = playNotify; }

    @Override
    public void setPortrait(boolean isPortrait) {

    }
}
