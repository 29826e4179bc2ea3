/*
 * Renders software-decoded video frames with OpenGL ES 2.0 onto a GLSurfaceView. createRenderAgent
 * builds a RenderFrameBuffer and hands it, with a pooled decoder, to a HYSoftRenderAgent.
 * onSurfaceCreated builds the shader, camera and monitor in glInit, and onSurfaceChanged fits the
 * viewport and projection to the surface. Each onDrawFrame pulls the latest frame from the buffer,
 * uploads it to the monitor as RGB or YUV, draws it, and moves the play state between loading and
 * playing. While paused, consumeFrame drains frames without drawing them, and release tears
 * everything down in reverse.
 */
package com.duowan.media.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.duowan.ark.ArkValue;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft.HYMonitor;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft.VideoShader;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.decoder.DecoderPool;
import com.duowan.media.media.proxy.HYSoftRenderAgent;
import com.duowan.media.media.videoView.HYVideo.VideoRenderBase;
import com.duowan.media.media.videoView.PlayNotify;
import com.duowan.module.ServiceRepository;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.FPSHelper;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLHYSoftRender extends VideoRenderBase {

    /**
     * Created in createRenderAgent and shared with the render agent; released and nulled in
     * release, so later draws skip the upload step.
     */
    private RenderFrameBuffer mFrameBuffer;

    /**
     * Set after a surface change so the current frame is uploaded again even when render() reports
     * no new frame.
     */
    private boolean mNeedRepaint = false;

    /**
     * Cleared by pause; while false, needConsumeFrame returns true. Each onDrawFrame that passes
     * the null and link checks sets it back to true.
     */
    private boolean mIsResume = false;

    private VideoShader mVideoShader;

    private Camera mCamera;

    private HYMonitor mMonitor;

    /**
     * Zero means no stall timer is running; otherwise it holds the elapsedRealtime at which frames
     * stopped arriving.
     */
    private long mLastFrameTime = 0;

    private RenderSlowStatistics mRenderSlowStatistics = null;

    /**
     * Red channel of the clear colour: areas not covered by video show red in the test environment
     * and black otherwise.
     */
    private final float mRed = ArkValue.isTestEnv() ? 1f : 0f;

    /**
     * True only from onSurfaceCreated until release. It gates onSurfaceChanged, because mCamera
     * and mMonitor exist only after glInit.
     */
    private boolean mInited = false;

    public GLHYSoftRender(WeakReference<GLSurfaceView> glSurfaceView) {
        super(glSurfaceView);
    }

    @Override
    protected void createRenderAgent() {
        mFrameBuffer = new RenderFrameBuffer(true);
        long address = mFrameBuffer.getContext();

        KLog.info(TAG, "GLSoftRender createRenderAgent");
        KLog.info(TAG, "new RenderFrameBuffer, context: %d", address);

        mRenderAgent = new HYSoftRenderAgent();
        mRenderAgent.setRender(mFrameBuffer);
        // The decoder comes from the pool with id 0 and the flag false, so repeated calls may get
        // an already existing decoder.
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
        mRenderAgent.onRenderCreated();
    }

    /**
     * release GL resources, render agent and frame buffer
     */
    @Override
    public void release() {
        mInited = false;
        // GL objects go first; the frame buffer is released only after the agent, which was given
        // it in createRenderAgent, has been told the render is destroyed.
        destroy();

        if (mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }

        if (mFrameBuffer != null) {
            KLog.info(TAG, "release RenderFrameBuffer");
            mFrameBuffer.release();
            mFrameBuffer = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        KLog.info(TAG, "surface created");

        super.onSurfaceCreated(gl10, eglConfig);
        if (mGLSurfaceView.get() != null) {
            // Continuous mode makes onDrawFrame run every vsync, so the stall timer in
            // notifyRenderStatusIfNeed keeps advancing when no frames arrive.
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }

        // A recreated surface would otherwise keep the previous shader and monitor; they are
        // dropped before glInit builds new ones.
        destroy();
        glInit();

        if (mRenderAgent != null) {
            mRenderAgent.setDecoderCallback(mPlayNotify);
        }
        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        KLog.info(TAG, "surface changed width height " + width + " " + height);

        if (mInited) {
            super.onSurfaceChanged(gl10, width, height);
            GLES20.glViewport(0, 0, width, height);

            // Fits the camera to the aspect ratio, e.g. 1080x1920 gives 0.5625, so the horizontal
            // range is -0.5625 to 0.5625.
            final float ratio = 1.0f * width / height;
            mCamera.sharpFocusing(-ratio, ratio);

            mMonitor.setSize(width, height);
            mMonitor.setScaleType(getScaleType());
            mMonitor.setRotate(getRotate());
            mMonitor.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
            mNeedRepaint = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mMonitor != null && mVideoShader != null) {
            // An unlinked agent skips the whole frame, including the clear, the draw and the
            // play-state update.
            if (mRenderAgent != null && !mRenderAgent.isLinked()) {
                KLog.verbose(TAG, "can not draw frame because of unlink ");
                return;
            }

            if (mRenderSlowStatistics != null) {
                mRenderSlowStatistics.start();
            }

            GLES20.glClearColor(mRed, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            boolean isNewFrame = false;
            mIsResume = true;

            if (mFrameBuffer != null) {
                // render() returns whether a new frame arrived; getFrame then returns the buffer
                // that holds it.
                isNewFrame = mFrameBuffer.render();

                ByteBuffer buffer = mFrameBuffer.getFrame();

                // Textures are uploaded only on a new frame or a forced repaint; otherwise
                // refreshFrame below redraws what was uploaded last.
                if (buffer != null && (isNewFrame || mNeedRepaint)) {
                    mNeedRepaint = false;
                    FPSHelper.SOFT.countFps();

                    int format = mFrameBuffer.getFrameFormat();
                    mMonitor.setRenderFormat(mVideoShader.mFormat, format);
                    // these padded widths are drawn 2 pixels narrower
                    boolean want21605Hack = false;
                    // Only these exact width and pixel-width pairs are narrowed. For example,
                    // width 736 with pixel width 720 passes 718, while 736 with 704 passes 704
                    // unchanged.
                    if (736 == mFrameBuffer.getWidth() && 720 == mFrameBuffer.getPixWidth()
                            || 544 == mFrameBuffer.getWidth() && 540 == mFrameBuffer.getPixWidth()
                            || 384 == mFrameBuffer.getWidth() && 368 == mFrameBuffer.getPixWidth()) {
                        want21605Hack = true;
                    }
                    if (want21605Hack) {
                        mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth() - 2);
                    } else {
                        mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth());
                    }
                    mMonitor.updateMatrix();

                    mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle,
                                         mMonitor.getMatrix());

                    // Format 0 uploads the Y-plane size as unsigned bytes, and 3 uploads the full
                    // size as RGB565. Format 4 is logged and nothing is uploaded. Any other value
                    // takes the YUV path.
                    if (format == 0) {
                        mMonitor.updateAsRGB(mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(),
                                             GLES20.GL_UNSIGNED_BYTE, buffer);
                    } else if (3 == format) {
                        mMonitor.updateAsRGB(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                                             GLES20.GL_UNSIGNED_SHORT_5_6_5, buffer);
                    } else if (4 == format) {
                        KLog.error(TAG, "UNKNOWN FRAME FORMAT");
                    } else {
                        mMonitor.updateAsYUV(mFrameBuffer);
                    }

                    onFirstFrameOut();
                }
            }

            // Drawing happens on every pass, even when nothing new was uploaded.
            refreshFrame();
            CatchError.catchError("onDrawFrame");

            if (mRenderSlowStatistics != null) {
                mRenderSlowStatistics.statistics();
            }
            super.onDrawFrame(gl);

            // Runs after the draw, so PLAY_BEGIN is reported only once a new frame has been
            // presented.
            notifyRenderStatusIfNeed(isNewFrame);
        } else {
            KLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", (mMonitor == null),
                       (mVideoShader == null));
        }
    }

    @Override
    protected void onGLContextDestroy() {
        if (mPlayNotify != null) {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }
    }

    @Override
    protected void refreshFrame() {
        if (mMonitor != null && mVideoShader != null) {
            mMonitor.refresh(
                    mVideoShader.mPositionHandle,
                    mVideoShader.mTextureHandle,
                    mVideoShader.mSampleY,
                    mVideoShader.mSampleU,
                    mVideoShader.mSampleV);
        } else {
            KLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", (mMonitor == null),
                       (mVideoShader == null));
        }
    }

    @Override
    protected void onRotateChanged(float rotate) {
        if (mMonitor != null) mMonitor.setRotate(rotate);
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        if (mMonitor != null) mMonitor.setScaleType(scaleType);
    }

    @Override
    protected void onOffsetChanged(int ol, int or, int ot, int ob) {
        if (mMonitor != null) mMonitor.setVideoOffset(ol, or, ot, ob);
    }

    @Override
    public void setVideoStyle(long flvPlayerStyle) {
    }

    @Override
    public void setUseDoubleScreen(boolean isUseDoubleScreen){
    }

    @Override
    public void setUseAsteroid(boolean asteroid) {
    }

    public RenderFrameBuffer getFrameBuffer() {
        return mFrameBuffer;
    }

    private void glInit() {
        KLog.info(TAG, "init GLSoftRender");
        mVideoShader = new VideoShader();
        mVideoShader.use();

        float H = 1.0f;
        float F = 1.0f;
        float M = -1.0f;
        float D = -1.0f;
        float eyeZ = D - 0.0f;
        float centerZ = eyeZ + F;
        mCamera = new Camera(H, M, F, 2.0f * F, eyeZ);
        mMonitor = new HYMonitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, H, M, centerZ);
        mCamera.setUp();

        if (mPlayNotify != null) {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        mLastFrameTime = 0;
    }

    @Override
    public void setPlayNotify(PlayNotify notify) {
        mPlayNotify = notify;
    }

    private void notifyRenderStatusIfNeed(boolean isNewFrame) {
        // A new frame while not playing reports PLAY_BEGIN and the render-end time, then clears
        // the timer. With no new frame, a zero timer is started; once it is running and playback
        // is on, a gap over 6000 ms sets PLAY_LOADING. Example: frames stop, the timer starts at
        // 10000, and at 16001 the state becomes loading. The timer is not reset then, so loading
        // is set again on every later frame until a new one arrives. Any other case clears the
        // timer.
        if (mPlayNotify != null && !mPlayNotify.isPlaying() && isNewFrame) {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
            IMonitorCenter MonitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
            MonitorCenter.getVideoLoadStat().onRenderEnd(System.currentTimeMillis());
            mLastFrameTime = 0;
        } else if (!isNewFrame && 0 == mLastFrameTime) {
            mLastFrameTime = SystemClock.elapsedRealtime();
        } else if (!isNewFrame && mPlayNotify != null && mPlayNotify.isPlaying()) {
            long now = SystemClock.elapsedRealtime();
            if (now - mLastFrameTime > 6 * 1000) {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
            }
        } else {
            mLastFrameTime = 0;
        }
    }

    private void destroy() {
        KLog.info(TAG, "destroy");

        if (mMonitor != null) {
            // The monitor is destroyed with the shader's handles, so it has to go before the
            // shader is destroyed and nulled.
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
    public void setPortrait(boolean portrait) {
    }


    /**
     * 渲染丢帧逻辑计数器
     */
    private class RenderSlowStatistics {
        /**
         * mCount is the run length at which the slow-frame count wraps, mCurrent is the current
         * run of slow frames, mInterval is the frame budget in ms and mMin is the smallest
         * duration that counts as slow.
         */
        private int mCount = 0;
        private int mCurrent = 0;
        private long mInterval = 0;
        private long mStart = 0;
        private long mMin = 50;

        public RenderSlowStatistics(int fps, long minDropInterval) {
            // Example: fps 25 gives a 40 ms budget and a wrap count of 50. An fps of 0 throws
            // ArithmeticException.
            mInterval = 1000 / fps;
            mCount = fps * 2;
            mMin = minDropInterval;
        }

        public void start() {
            mStart = SystemClock.elapsedRealtime();
        }

        public void statistics() {
            long interval = SystemClock.elapsedRealtime() - mStart;
            // A frame counts as slow only if it exceeds both the budget and mMin. With 40 ms and
            // 50 ms, a 45 ms frame resets the run and a 60 ms frame extends it.
            if (interval <= mInterval || interval < mMin) {
                mCurrent = 0;
                return;
            }

            mCurrent++;
            // With mCount 50, the run goes back to zero on the 51st consecutive slow frame.
            if (mCurrent > mCount) {
                mCurrent = 0;
            }
        }
    }

    @Override
    public boolean needConsumeFrame() {
        // Frames are drained without drawing only while the renderer is not resumed.
        return !mIsResume;
    }

    @Override
    public void consumeFrame() {
        // Advances the frame buffer and discards the frame; any exception from the buffer is
        // ignored.
        if (needConsumeFrame() && mFrameBuffer != null) {
            try {
                mFrameBuffer.render();
                mFrameBuffer.getFrame();
            } catch (Exception e) {
            }
        }
    }
}
