/*
 * Draws decoded video frames onto a GLSurfaceView with OpenGL ES 2.0, taking each frame from a
 * RenderFrameBuffer that is handed to a HYSoftRenderAgent along with a pooled decoder.
 * createRenderAgent wires the buffer, agent and decoder; onSurfaceCreated builds the shader,
 * camera and HYMonitor; onSurfaceChanged sizes the viewport and projection. onDrawFrame uploads a
 * new frame as RGB or YUV, draws it, and reports size and play-state changes through PlayNotify.
 * mMonitor and mVideoShader are null before glInit and after destroy, so the draw path and the
 * setters check them first; pause and resume choose between drawing frames and draining them
 * through consumeFrame.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.util.glutils.tools.FBO;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 不用了，老渲染
 */
public class GLHYSoftRender extends VideoRenderBase {
    /**
     * Red channel of the clear colour used both on screen and in captureFBO; with green and blue
     * at zero and alpha at one, the background is opaque black.
     */
    private final float mRed = 0.0f;
    private VideoShader mVideoShader;
    private RenderFrameBuffer mFrameBuffer;
    private HYMonitor mMonitor;
    private Camera mCamera;
    /**
     * Set by onSurfaceChanged so the next draw uploads the current frame again even when the
     * buffer reports no new frame; cleared as soon as it is used.
     */
    private boolean mNeedRepaint = false;

    /**
     * True only from the end of onSurfaceCreated until release; onSurfaceChanged skips its setup
     * while it is false, because mCamera and mMonitor are built in glInit.
     */
    private boolean mInited = false;

    /**
     * Video size last reported through onVideoSizeChanged; onSurfaceChanged sets it to zero so the
     * next uploaded frame reports its size again.
     */
    private int mLastVideoWidth;
    private int mLastVideoHeight;
    /**
     * False after pause, which makes needConsumeFrame true so frames are drained rather than
     * drawn; onDrawFrame sets it back to true on every draw.
     */
    private boolean mIsResume = false;

    public GLHYSoftRender(WeakReference<GLSurfaceView> glSurfaceView){
        super(glSurfaceView);
    }

    @Override
    protected void createRenderAgent() {
        // The buffer must exist before the agent so it can be passed to setRender; its native
        // context is logged for tracing.
        mFrameBuffer = new RenderFrameBuffer(true);

        long context = mFrameBuffer.getContext();
        YCLog.info(TAG, "GLSoftRender createRenderAgent");
        YCLog.info(TAG, "new RenderFrameBuffer, context: %d", context);

        mRenderAgent = new HYSoftRenderAgent();
        mRenderAgent.setRender(mFrameBuffer);
        // onRenderCreated is called only after both the render target and the decoder are set on
        // the agent.
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void release() {
        // Cleared first so that a surface change arriving during teardown does nothing; GL objects
        // are freed before the agent is told and before the frame buffer is released.
        mInited = false;

        destroy();

        if (mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }

        if (mFrameBuffer != null) {
            YCLog.info(TAG, "release RenderFrameBuffer");
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        YCLog.info(TAG, "surface created");
        super.onSurfaceCreated(gl10, eglConfig);

        if (mGLSurfaceView.get() != null) {
            // Continuous mode makes onDrawFrame run on every display refresh, so the frame buffer
            // is polled instead of waiting for requestRender.
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }

        // Drops any shader and monitor left from an earlier surface before glInit creates new
        // ones.
        destroy();

        glInit();

        if (mRenderAgent != null) {
            mRenderAgent.setDecoderCallback(mPlayNotify);
        }

        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int w, int h) {
        YCLog.info(TAG, "surface changed width height " + w + " " + h);

        if (!mInited)
            return;

        super.onSurfaceChanged(gl10, w, h);

        GLES20.glViewport(0, 0, w, h);

        // Aspect ratio for the camera's horizontal range, e.g. a 1080x1920 surface gives 0.5625,
        // so the range is -0.5625 to 0.5625.
        float ratio = 1.0f * w / h;
        mCamera.sharpFocusing(-ratio, ratio);


        // The monitor is brought up to date with the base class's scale type, rotation and
        // offsets, since a monitor made by glInit starts without them.
        mMonitor.setSize(w, h);
        mMonitor.setScaleType(getScaleType());
        mMonitor.setRotate(getRotate());
        mMonitor.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
        mNeedRepaint = true;

        mLastVideoWidth = 0;
        mLastVideoHeight = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    }


    @Override
    public void onDrawFrame(GL10 gl10) {
        // onDrawFrame can run before glInit or after destroy; without the shader and monitor
        // nothing can be drawn.
        if (null == mMonitor || null == mVideoShader) {
            YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b "
                    , mMonitor == null, mVideoShader == null);
            return;
        }

        // 解除link后暂停渲染
        if(null != mRenderAgent && !mRenderAgent.isLinked()) {
            YCLog.verbose(TAG, "can not draw frame because of unlink ");
            return;
        }

        // Stays false when there is no frame buffer, which the stall timer in
        // notifyRenderStatusIfNeed reads as no new frame.
        boolean isFrameChanged = false;

        // 绘图
        GLES20.glClearColor(mRed, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        mIsResume = true;
        if (null != mFrameBuffer) {
            // render() reports whether a new frame arrived; the frame is uploaded only when it is
            // new or a repaint was requested, otherwise refreshFrame redraws the textures already
            // uploaded.
            isFrameChanged = mFrameBuffer.render();

            ByteBuffer byteBuffer = mFrameBuffer.getFrame();
            if(byteBuffer != null && (isFrameChanged || mNeedRepaint)){
                int frameFormat;
                mNeedRepaint = false;

                frameFormat = mFrameBuffer.getFrameFormat();

                mMonitor.setRenderFormat(mVideoShader.mFormat, frameFormat);

              // For the three width pairs (buffer width, pixel width) 736/720, 544/540 and 384/368
              // the monitor gets the pixel width minus 2, e.g. 720 becomes 718; every other size
              // passes the pixel width unchanged.
              boolean isIrregularCabVideo = (736 == mFrameBuffer.getWidth() && 720 == mFrameBuffer.getPixWidth())
                        || (544 == mFrameBuffer.getWidth() && 540 == mFrameBuffer.getPixWidth())
                        || (384 == mFrameBuffer.getWidth() && 368 == mFrameBuffer.getPixWidth());
                if (isIrregularCabVideo) {
                    mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth() - 2);

                } else {
                    mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth());
                }
                mMonitor.updateMatrix();

                // SEI data is forwarded only when it is non-empty and a listener is set, together
                // with the four values of getRenderSize truncated to int.
                if(mFrameBuffer.getSeiData() != null
                        && mFrameBuffer.getSeiData().length != 0
                        && mFrameRenderListener != null){
                    float[] positionInfo = mMonitor.getRenderSize();
                    mFrameRenderListener.onRenderFrameSei(mFrameBuffer.getSeiData(), (int)positionInfo[0], (int)positionInfo[1], (int)positionInfo[2], (int)positionInfo[3]);
                }

                // 设置变换矩阵
                mCamera.pressShutter(
                        mVideoShader.mCurrentMatrixHandle,
                        mVideoShader.mModelMatrixHandle,
                        mMonitor.getMatrix()
                );

               // 渲染
                if (frameFormat == 0) {
                    // Format 0 is uploaded as RGB bytes sized by the Y plane, 3 as RGB 565 sized
                    // by the frame, 4 is only logged and nothing is uploaded, and any other value
                    // goes through the YUV path.
                    mMonitor.updateAsRGB(
                            mFrameBuffer.getWidthY(),
                            mFrameBuffer.getHeightY(),
                            GLES20.GL_UNSIGNED_BYTE,
                            byteBuffer
                    );

                } else if (3 == frameFormat) {
                    mMonitor.updateAsRGB(
                            mFrameBuffer.getWidth(),
                            mFrameBuffer.getHeight(),
                            GLES20.GL_UNSIGNED_SHORT_5_6_5,
                            byteBuffer
                    );
                } else if (4 == frameFormat)
                    YCLog.error(TAG,"UNKNOWN FRAME FORMAT");
                else {
                    mMonitor.updateAsYUV(mFrameBuffer);
                }

                // The size is reported on the first frame and whenever it differs from the size
                // last reported.
                if (!mFirstFrameDrawn
                        || mLastVideoWidth != mFrameBuffer.getWidth()
                        || mLastVideoHeight != mFrameBuffer.getHeight()) {

                    YCLog.info(TAG, "onDrawFrame onVideoSizeChanged oW:" + mLastVideoWidth
                            + " oH:" + mLastVideoHeight
                            + " nW:" + mFrameBuffer.getWidth() + " nH:"
                            + mFrameBuffer.getHeight()
                    );

                    mLastVideoWidth = mFrameBuffer.getWidth();
                    mLastVideoHeight = mFrameBuffer.getHeight();

                    mPlayNotify.onVideoSizeChanged(
                            mLastVideoWidth,
                            mLastVideoHeight
                    );
                }
                onFirstFrameOut();
            }
        }

        // Drawing happens on every call, even without an upload, because the clear above has wiped
        // the previous picture.
        refreshFrame();
        CatchError.catchError("onDrawFrame");

        super.onDrawFrame(gl10);

        // Play state is updated after drawing, using whether this call received a new frame.
        notifyRenderStatusIfNeed(isFrameChanged);
    }

    @Override
    protected void onGLContextDestroy() {
        if (mPlayNotify != null) {
            // Sets the same state value that glInit and the stall timer use.
            mPlayNotify.setPlayState(103);
        }
    }

    @Override
    protected void refreshFrame() {
        if (null == mMonitor || null == mVideoShader) {
            YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b "
                    , mMonitor == null, mVideoShader == null);
            return;
        }

        // Draws the quad from the current textures using the shader's attribute and sampler
        // handles; used both on screen and by captureFBO.
        mMonitor.refresh(
                mVideoShader.mPositionHandle,
                mVideoShader.mTextureHandle,
                mVideoShader.mSampleY,
                mVideoShader.mSampleU,
                mVideoShader.mSampleV
        );
    }

    @Override
    protected void onRotateChanged(float degrees) {
        if (mMonitor != null) {
            mMonitor.setRotate(degrees);
        }
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        if (mMonitor != null) {
            mMonitor.setScaleType(scaleType);
        }
    }

    @Override
    protected void onOffsetChanged(int offsetLeft, int offsetRight, int offsetTop, int offsetBottom) {
        if (mMonitor != null) {
            mMonitor.setVideoOffset(offsetLeft, offsetRight, offsetTop, offsetBottom);
        }
    }

    @Override
    public void setVideoStyle(long videoStyle) {}

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {}

    @Override
    public void setUseAsteroid(boolean useAsteroid) {}

    @Override
    public ByteBuffer captureFBO(int width, int height) {
        // Renders the current frame at the video's own size into an off-screen FBO and reads it
        // back as RGBA; it relies on mFrameBuffer, mVideoShader and mMonitor created by the
        // surface setup.
        int videoW = mFrameBuffer.getWidth();
        int videoH = mFrameBuffer.getHeight();

        ByteBuffer captureBuffer = null;

        FBO fbo = FBO.createFBO(videoW, videoH, 4);

        if (null == fbo) {
            return captureBuffer;
        }

        YCLog.info(TAG, "capture frame draw width %d,height %d", videoW, videoH);

        // Layout is an 8-byte header of width then height as native-order ints, followed by
        // width*height*4 RGBA bytes, e.g. 640x360 gives 921,608 bytes.
        int outBytes = videoW * videoH * 4/*rgba*/ + 8/*实际原始大小*/;
        captureBuffer = ByteBuffer.allocateDirect(outBytes);
        captureBuffer.order(ByteOrder.nativeOrder());
        ((Buffer) captureBuffer).rewind();

        captureBuffer.putInt(videoW);
        captureBuffer.putInt(videoH);

        fbo.bind();
        // The current viewport is saved so it can be restored after drawing at video size.
        int[] viewPort = new int[]{0, 0, 0, 0};
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewPort, 0);
        GLES20.glViewport(0, 0, videoW, videoH);

        fbo.bind();

        // 重置矩阵
        float[] mIdentftyMatrix = new float[16];
        // Identity matrices make the frame fill the FBO without camera, scale or rotation; the
        // monitor's matrix is set back after the readback.
        Matrix.setIdentityM(mIdentftyMatrix, 0);

        GLES20.glUniformMatrix4fv(
                mVideoShader.mCurrentMatrixHandle,
                1,
                false,
                mIdentftyMatrix,
                0
        );
        GLES20.glUniformMatrix4fv(
                mVideoShader.mModelMatrixHandle,
                1,
                false,
                mIdentftyMatrix,
                0
        );

        GLES20.glClearColor(mRed, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        refreshFrame();

        // Pixels are written from the buffer's position, which is 8 after the two putInt calls, so
        // they follow the header.
        GLES20.glReadPixels(0, 0, videoW, videoH, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, captureBuffer);

        // 恢复变换矩阵
        mCamera.pressShutter(
                mVideoShader.mCurrentMatrixHandle,
                mVideoShader.mModelMatrixHandle,
                mMonitor.getMatrix()
        );

        ((Buffer) captureBuffer).rewind();

        // The FBO lives only for this capture: it is unbound and deleted, then the saved viewport
        // is restored.
        fbo.unBind();
        fbo.delete();
        GLES20.glViewport(viewPort[0], viewPort[1], viewPort[2], viewPort[3]);

        CatchError.catchError("capture frame with preferred size");

        YCLog.info(TAG, "capture frame draw end, width %d,height %d", videoW, videoH);
        return captureBuffer;
    }

    @Override
    public RenderFrameBuffer getFrameBuffer() {
        return mFrameBuffer;
    }

    private void glInit() {
        YCLog.info(TAG, "init GLSoftRender");

        mVideoShader = new VideoShader();
        mVideoShader.use();

        // With focusZ 1, nearZ is -1 and eyeZ is 0, so the camera gets depth range 2 and the
        // monitor's plane sits at z 0.
        float focusZ = 1.0f;
        float nearZ = -focusZ;
        float eyeZ = nearZ + focusZ;
        mCamera = new Camera(1, -1, focusZ, Math.abs(nearZ) + Math.abs(focusZ), nearZ);
        mMonitor = new HYMonitor(
                mVideoShader.mPositionHandle,
                mVideoShader.mTextureHandle,
                1,
                -1,
                eyeZ
        );

        mCamera.setUp();

        // A new GL setup puts the player into the same state that onGLContextDestroy and the stall
        // timer set.
        if (mPlayNotify != null) {
            mPlayNotify.setPlayState(103);
        }
        mLastFrameTime = 0;
    }

  
    @Override
    public void setPlayNotify(PlayNotify notify) {
        mPlayNotify = notify;
    }

    /**
     * elapsedRealtime when frames first stopped changing, or 0 while no stall is being timed.
     */
    private long mLastFrameTime = 0;

    /**
     * A new frame while not playing fires the first-frame callback, sets state 101 and clears the
     * timer; the first call without a new frame starts the timer; later calls without one while
     * playing set 103 after more than 6000 ms, e.g. timer started at 10,000 and a call at 16,001.
     * The timer is not cleared in that branch; all other cases clear it.
     */
    private void notifyRenderStatusIfNeed(boolean frameChanged) {
        if (mPlayNotify != null
                && !mPlayNotify.isPlaying()
                && frameChanged) {

            if (mFrameRenderListener != null) {
                mFrameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
            }

            mPlayNotify.setPlayState(101);

            mLastFrameTime = 0;
        }else{
            if (!frameChanged && (mLastFrameTime == 0)) {
                mLastFrameTime = SystemClock.elapsedRealtime();
            } else if(!frameChanged && mPlayNotify != null && mPlayNotify.isPlaying()){
                long dur = 6000;
                long durLast = SystemClock.elapsedRealtime() - mLastFrameTime;
                if (durLast > dur) {
                    mPlayNotify.setPlayState(103);
                }
            }else{
                mLastFrameTime = 0;
            }
        }
    }
    /**
     * The monitor is destroyed before the shader because it needs the shader's position and
     * texture handles.
     */
    private void destroy() {
        YCLog.info(TAG, "destroy");

        if (mMonitor != null) {
            mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            mMonitor = null;
        }

        if (mVideoShader != null) {
            mVideoShader.destroy();
            mVideoShader = null;
        }
    }

    @Override
    public void pause() {
        mIsResume = false;
    }

    @Override
    public void resume() {
        mIsResume = true;
    }

    @Override
    public void start() {
        mIsResume = true;
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean needConsumeFrame() {
        // Frames need draining exactly when rendering is paused.
        return !mIsResume;
    }

    @Override
    public void consumeFrame() {
        // Pulls and discards a frame while paused; any exception is swallowed, so the frame is
        // simply dropped.
        if (needConsumeFrame() && null != mFrameBuffer) {
            try {
                mFrameBuffer.render();
                mFrameBuffer.getFrame();
            } catch (Exception ex) {
                // frame is dropped
            }
        }
    }
}
