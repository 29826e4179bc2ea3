/*
 * Draws software-decoded video frames onto a GLSurfaceView. createRenderAgent wires a
 * RenderFrameBuffer and a pooled decoder into a soft render agent. onSurfaceCreated then builds
 * the shader, camera and monitor quad, and starts a watchdog thread that reads mLastDrawTime. Each
 * onDrawFrame pulls the latest frame from the buffer, uploads it as RGB or YUV textures, draws it
 * and updates play state. Surface-size, rotate, scale and offset changes reconfigure the monitor,
 * but onSurfaceChanged applies them only after glInit has run.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYSoftRenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.media.media.util.glutils.tools.FBO;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLHYSoftRender extends VideoRenderBase {

  private Camera mCamera;
  private HYMonitor mMonitor;
  private VideoShader mVideoShader;

  /**
   * Milliseconds between the draw-count log lines written by onDrawFrame.
   */
  private static final int LOG_INTERVAL = 5000;
  /**
   * Set on surface change so the next draw uploads the held frame again even when render() reports
   * nothing new, because the viewport and matrix have changed.
   */
  private boolean mNeedRepaint = false;
  private long mDrawCount;
  private long mTotalCount;
  private long mLastLogTime;
  /**
   * Written on the GL thread by every draw and read by the wakeup runnable on its own thread to
   * measure how long drawing has stalled.
   */
  private long mLastDrawTime;
  /**
   * Zeroed on surface change so the next uploaded frame reports its size again.
   */
  private int mLastVideoWidth;
  private int mLastVideoHeight;
  /**
   * Cleared by pause; needConsumeFrame returns its negation so frames are drained without drawing
   * while paused, and each draw sets it again.
   */
  private boolean mIsResume = false;
  private final float mRed = 0.0f;

  /**
   * Both the watchdog period and the stall threshold it checks, in milliseconds.
   */
  private static final int WAKEUP_INTERVAL = 2000;

  public GLHYSoftRender(WeakReference<GLSurfaceView> glSurfaceView) {
    super(glSurfaceView);
  }

  @Override
  protected void createRenderAgent() {
    mFrameBuffer = new RenderFrameBuffer(true);
    long context = mFrameBuffer.getContext();
    YCLog.info(TAG, "GLSoftRender createRenderAgent");
    YCLog.info(TAG, "new RenderFrameBuffer, context: %d", context);
    mRenderAgent = new HYSoftRenderAgent();
    mRenderAgent.setRender(mFrameBuffer);
    mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, false));
    // The agent is told it was created only after its buffer and decoder are set.
    mRenderAgent.onRenderCreated();
  }

  @Override
  public void release() {
    // Cleared first so onSurfaceChanged ignores later calls; after release, getFrameBuffer returns
    // null.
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
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // Shares the lock with onGLContextDestroy, so starting and quitting the watchdog thread cannot
    // interleave.
    synchronized (mLock) {
      YCLog.info(TAG, "surface created");
      super.onSurfaceCreated(gl, config);
      if (mGLSurfaceView.get() != null) {
        // Continuous mode makes onDrawFrame poll the buffer every vsync, which the watchdog's
        // stall check relies on.
        mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
      }
      // Objects from a previous context are dropped before glInit builds a new shader and quad.
      destroy();
      glInit();

      if (mRenderAgent != null) {
        mRenderAgent.setDecoderCallback(mPlayNotify);
      }
      mWakeupThread = new HandlerThread("[HY]SoftWakeup");
      mWakeupThread.start();
      mWakeupHandler = new Handler(mWakeupThread.getLooper());
      // Reset so the first watchdog check measures from now, not from a draw on an earlier
      // surface.
      mLastDrawTime = System.currentTimeMillis();
      mWakeupHandler.postDelayed(mWakeupRunnable, WAKEUP_INTERVAL);
      mInited = true;
    }
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    YCLog.info(TAG, "surface changed width height " + width + " " + height);
    // Skipped until onSurfaceCreated has run glInit, since mCamera and mMonitor are null before
    // that.
    if(mInited) {
      super.onSurfaceChanged(gl, width, height);
      GLES20.glViewport(0, 0, width, height);

      // For a 1080x1920 surface the ratio is 0.5625, so the frustum spans ±0.5625 horizontally
      // against ±1 vertically.
      float ratio = 1f * width / height;
      mCamera.sharpFocusing(-ratio, ratio);
      mMonitor.setSize(width, height);
      mMonitor.setScaleType(getScaleType());
      mMonitor.setRotate(getRotate());
      mMonitor.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
      mNeedRepaint = true;
      mLastVideoWidth = 0;
      mLastVideoHeight = 0;
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {

  }

  @Override
  public void onDrawFrame(GL10 gl) {
    // Stamped before any check, so the watchdog sees every draw call even when nothing is drawn.
    mLastDrawTime = System.currentTimeMillis();
    if (mMonitor != null && mVideoShader != null) {
      // While the agent exists but is not linked, nothing is cleared or drawn and only the total
      // count grows.
      if (mRenderAgent != null && !mRenderAgent.isLinked()) {
        mTotalCount++;
      } else {
        GLES20.glClearColor(0f, 0f, 0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        boolean isNewFrame = false;
        mIsResume = true;
        if (mFrameBuffer != null) {
          try {
            // render() tells whether a new frame arrived; a native link error is reported as a
            // soft render error and leaves isNewFrame false.
            isNewFrame = mFrameBuffer.render();
          } catch (UnsatisfiedLinkError error) {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_SOFT_RENDER_ERROR);
          }
          ByteBuffer frame = mFrameBuffer.getFrame();
          // Textures are uploaded only for a new frame or a repaint request; otherwise
          // refreshFrame redraws the textures already bound.
          if (frame != null && (isNewFrame || mNeedRepaint)) {
            mNeedRepaint = false;
            int frameFormat = mFrameBuffer.getFrameFormat();
            //根据视频格式切换着色器
            mMonitor.setRenderFormat(mVideoShader.mFormat, frameFormat);

            // Padded widths: drop the extra columns from the pixel width
            if (736 == mFrameBuffer.getWidth() && 720 == mFrameBuffer.getPixWidth() ||
              544 == mFrameBuffer.getWidth() && 540 == mFrameBuffer.getPixWidth() ||
              384 == mFrameBuffer.getWidth() && 368 == mFrameBuffer.getPixWidth()) {
              // For a 736-wide buffer whose pixel width is 720, the monitor receives 736, the
              // height and 718.
              mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth() - 2);
            } else {
              mMonitor.setVideoSize(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth());
            }

            // The matrix is recomputed after the sizes are set and before pressShutter uploads it.
            mMonitor.updateMatrix();
            // SEI data is forwarded only when non-empty and a listener is set, with the monitor's
            // four render-size values cast to int.
            if (mFrameBuffer.getSeiData() != null && mFrameBuffer.getSeiData().length != 0 && mFrameRenderListener != null) {
              float[] tx = mMonitor.getRenderSize();
              mFrameRenderListener.onRenderFrameSei(mFrameBuffer.getSeiData(), (int) tx[0], (int) tx[1], (int) tx[2], (int) tx[3]);
            }
            mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, mMonitor.getMatrix());

            // Format 0 uploads bytes using the Y-plane size, format 3 uploads RGB565 using the
            // frame size, format 4 is only logged, and every other format takes the YUV path.
            if (frameFormat == 0) {
              mMonitor.updateAsRGB(mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(), GLES20.GL_UNSIGNED_BYTE, frame);
            } else if (3 == frameFormat) {
              mMonitor.updateAsRGB(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), GLES20.GL_UNSIGNED_SHORT_5_6_5, frame);
            } else if (frameFormat != 4) {
              mMonitor.updateAsYUV(mFrameBuffer);
            } else {
              YCLog.error(TAG, "UNKNOWN FRAME FORMAT");
            }

            // Size is reported on the first frame or whenever the buffer dimensions differ from
            // the last ones reported.
            if (!mFirstFrameDrawn || (mLastVideoWidth != mFrameBuffer.getWidth()) || (mLastVideoHeight != mFrameBuffer.getHeight())) {
              YCLog.info(TAG, "onDrawFrame onVideoSizeChanged oW:" + mLastVideoWidth + " oH:" + mLastVideoHeight
                + " nW:" + mFrameBuffer.getWidth() + " nH:" + mFrameBuffer.getHeight());
              mLastVideoWidth = mFrameBuffer.getWidth();
              mLastVideoHeight = mFrameBuffer.getHeight();
              mPlayNotify.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
            }

            onFirstFrameOut();

            mDrawCount++;
          }
        }
        //手动绘制
        refreshFrame();
        //---check error
        CatchError.catchError("onDrawFrame");
        //---check error
        mTotalCount++;

        //---draw log
        if (mLastLogTime == 0 || (System.currentTimeMillis() - mLastLogTime > LOG_INTERVAL)) {
          // The first draw always logs because mLastLogTime starts at 0; counters reset each time,
          // so a line covers roughly five seconds.
          YCLog.info(TAG, "onDrawFrame total:" + mTotalCount + " draw:" + mDrawCount);
          mDrawCount = 0;
          mTotalCount = 0;
          mLastLogTime = System.currentTimeMillis();
        }
        //---end draw log

        super.onDrawFrame(gl);
        // Runs on every drawn pass, including passes without a new frame, so the stall timer can
        // advance.
        notifyRenderStatusIfNeed(isNewFrame);
      }
    } else {
      // Reached before glInit or after destroy, when the shader and quad do not exist.
      YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", mMonitor == null, mVideoShader == null);
      mTotalCount++;
    }
  }

  @Override
  protected void onGLContextDestroy() {
    synchronized (mLock) {
      try {
        // Loading state is reported only while initialized; exceptions are logged rather than
        // thrown.
        if (mInited) {
          YCLog.info(TAG, "onGLContextDestroy draw total:" + mTotalCount + " draw:" + mDrawCount);
          if (mPlayNotify != null) {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
          }
        }
        // Quit even after release, which clears mInited before the context goes.
        if (mWakeupThread != null && mWakeupHandler != null) {
          // The pending check is removed before the looper quits so it cannot post again.
          mWakeupHandler.removeCallbacks(mWakeupRunnable);
          mWakeupThread.quit();
        }
      } catch (Exception e) {
        YCLog.error(TAG, YCLog.getExceptionString(e));
      }
    }
  }

  @Override
  protected void refreshFrame() {
    if (mMonitor != null && mVideoShader != null) {
      // Draws the current quad with the shader's position, texture and three sampler handles; both
      // onDrawFrame and captureFBO use it.
      mMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);
    } else {
      YCLog.error(TAG, "Monitor is null:%b ; VideoShader is null:%b ", mMonitor == null, mVideoShader == null);
    }
  }

  @Override
  protected void onRotateChanged(float angle) {
    if (mMonitor != null) {
      // Before glInit the monitor is null; onSurfaceChanged later reads the rotate, scale and
      // offset values back from the base class.
      mMonitor.setRotate(angle);
    }
  }

  @Override
  protected void onScaleTypeChanged(Image.ScaleType type) {
    if (mMonitor != null) {
      mMonitor.setScaleType(type);
    }
  }

  @Override
  protected void onOffsetChanged(int left, int right, int top, int buttom) {
    if (mMonitor != null) {
      mMonitor.setVideoOffset(left, right, top, buttom);
    }
  }

  @Override
  public void setVideoStyle(long style) {
    // do nothing
  }

  @Override
  public void setUseDoubleScreen(boolean isUsed) {
    // do nothing
  }

  @Override
  public void setUseAsteroid(boolean isUsed) {
    // do nothing
  }

  @Override
  public ByteBuffer captureFBO(int videoW, int videoH) {
    // The capture uses the frame buffer's size; the result is null when FBO creation fails.
    int width = mFrameBuffer.getWidth();
    int height = mFrameBuffer.getHeight();
    ByteBuffer buffer = null;
    FBO fbo = FBO.createFBO(width, height, 4);
    if (fbo != null) {
      YCLog.info(TAG, "capture frame draw width %d,height %d", width, height);

      // Layout: width, height, then RGBA pixels
      buffer = ByteBuffer.allocateDirect(width * height * 4 + 8);
      // For 640x360 the buffer holds 640*360*4 + 8 = 921608 bytes.
      buffer.order(ByteOrder.nativeOrder());
      buffer.rewind();
      buffer.putInt(width);
      buffer.putInt(height);

      fbo.bind();

      int[] viewport = {0, 0, 0, 0};
      // The screen viewport is saved so it can be restored after drawing into the FBO.
      GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
      GLES20.glViewport(0, 0, width, height);

      fbo.bind();
      float[] matrix = new float[16];
      // Identity matrices make the quad fill the FBO without the on-screen rotation or scaling.
      Matrix.setIdentityM(matrix, 0);
      GLES20.glUniformMatrix4fv(mVideoShader.mCurrentMatrixHandle, 1, false, matrix, 0);
      GLES20.glUniformMatrix4fv(mVideoShader.mModelMatrixHandle, 1, false, matrix, 0);

      GLES20.glClearColor(0f, 0f, 0f, 1.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

      refreshFrame();
      // Pixels land after the 8-byte header because the two putInt calls advanced the position.
      GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
      // The on-screen matrices are set again, since later draws without a new frame reuse them.
      mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, mMonitor.getMatrix());
      // Rewound so the caller reads from the width field.
      buffer.rewind();
      fbo.unBind();
      fbo.delete();
      GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
      CatchError.catchError("capture frame with preferred size");
      YCLog.info(TAG, "capture frame draw end, width %d,height %d", width, height);

    }
    return buffer;
  }

  @Override
  public RenderFrameBuffer getFrameBuffer() {
    return mFrameBuffer;
  }

  private RenderFrameBuffer mFrameBuffer;
  private Object mLock = new Object();

  /**
   * The shader is made current before its handles are passed to the camera and monitor.
   */
  private void glInit() {
    YCLog.info(TAG, "init GLSoftRender");

    mVideoShader = new VideoShader();
    mVideoShader.use();

    final float hight = 1;
    final float wide = 1;
    final float n = 1; // near
    final float f = n + 1; // far
    final float d = 1; // distance

    // Create new camera
    // Camera(float top, float bottom, float n, float f, float d)
    mCamera = new Camera(hight, -hight, n, f, -d);

    // Create a Monitor which is a rectangle plan.
    mMonitor = new HYMonitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, wide, -wide, n - d);

    mCamera.setUp();
    if (mPlayNotify != null) {
      mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
    }
    // Restarts the stall timer used by notifyRenderStatusIfNeed for the new context.
    mLastFrameTime = 0;
  }

  @Override
  public void setPlayNotify(PlayNotify notify) {
    mPlayNotify = notify;
  }

  private long mLastFrameTime = 0;

  private void notifyRenderStatusIfNeed(boolean isNewFrame) {
    // A new linked frame while not playing switches to PLAY_BEGIN; a frameless pass starts the
    // timer if unset; frameless passes while playing switch to loading after 6000 ms. For example,
    // a timer set at 10000 ms elapsed triggers loading on a draw at 16001.
    if (mPlayNotify != null && !mPlayNotify.isPlaying() && isNewFrame && mRenderAgent.isLinked()) {
      if (mFrameRenderListener != null) {
        mFrameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
      }
      YCLog.info(TAG, "GLHYSoftRender notifyRenderStatusIfNeed");
      mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
      mLastFrameTime = 0;
    } else if (!isNewFrame && 0 == mLastFrameTime) {
      mLastFrameTime = SystemClock.elapsedRealtime();
    } else if (!isNewFrame && mPlayNotify != null && mPlayNotify.isPlaying()) {
      long msc = SystemClock.elapsedRealtime();
      if (msc - mLastFrameTime > 6000L) {
        mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
      }
    } else {
      mLastFrameTime = 0;
    }
  }

  private void destroy() {
    YCLog.info(TAG, "destroy");
    if (mMonitor != null) {
      // The monitor is destroyed before the shader because it needs the shader's handles; both end
      // up null, so onDrawFrame skips drawing until glInit.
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
    return !mIsResume;
  }

  @Override
  public void consumeFrame() {
    // While paused, frames are pulled and discarded so the buffer does not hold stale ones; any
    // Throwable is reported as a soft render error.
    if (needConsumeFrame() && mFrameBuffer != null) {
      try {
        mFrameBuffer.render();
        mFrameBuffer.getFrame();
      } catch (Throwable throwable) {
        mPlayNotify.setPlayState(MediaState.PlayState.PLAY_SOFT_RENDER_ERROR);
      }
    }
  }

  private boolean mInited = false;
  /**
   * Only ever set to true, so the stall error is posted at most once per renderer instance.
   */
  private boolean mIsWakeupTriggered = false;

  private HandlerThread mWakeupThread;
  private Handler mWakeupHandler;
  private Runnable mWakeupRunnable = new Runnable() {
    @Override
    public void run() {
      // Runs on the wakeup thread and reposts itself every 2000 ms until the thread quits.
      long sleepTimeMs = System.currentTimeMillis() - mLastDrawTime;
      if (sleepTimeMs > WAKEUP_INTERVAL && !mIsWakeupTriggered) {
        mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_SOFT_RENDER_THREAD);
        mIsWakeupTriggered = true;
      }
      mWakeupHandler.postDelayed(mWakeupRunnable, WAKEUP_INTERVAL);
    }
  };
}
