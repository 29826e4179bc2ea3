/*
 * Draws frames held in a RenderFrameBuffer by checking it once per display frame through
 * Choreographer. start posts to the render handler, so Choreographer.getInstance binds to that
 * thread's looper and doFrame runs where the EGL surface is used. Each doFrame draws and registers
 * itself again, so ticks continue until handleReleaseEGL removes the callback. A frame is drawn
 * only when rendering is enabled and either the buffer reports new content or a newly added
 * surface forced a repaint. The native DrawFrame receives the buffer's plane layout: sizes and
 * Y/U/V offsets.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Choreographer;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYVRSoftVideoRender extends HYVRVideoRender implements Choreographer.FrameCallback {
    private RenderFrameBuffer mFrameBuffer;
    private boolean mNeedRepaint = false;
    /**
     * Keeps start from registering the frame callback twice; handleReleaseEGL clears it so a later
     * start can register again.
     */
    private boolean misHandling = false;

    public HYVRSoftVideoRender(String description, RenderFrameBuffer frameBuffer) {
        super(description, "HYVRSoftVideoRender");
        mFrameBuffer = frameBuffer;
    }

    @Override
    public void start() {
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!misHandling) {
                    Choreographer.getInstance().postFrameCallback(HYVRSoftVideoRender.this);
                    misHandling = true;
                }
            }
        });
    }

    @Override
    public void getScreenshot(final HYMediaPlayer.OnScreenshotListener screenshotListener) {
        // A screenshot needs a known video size; with either side at 0, the listener gets null
        // immediately.
        if (mLastVideoWidth == 0 || mLastVideoHeight == 0) {
            YCLog.info(TAG, "getScreenshot w:" + mLastVideoWidth + " h:" + mLastVideoHeight + mDescription);
            screenshotListener.onScreenshot(null);
        } else {
            super.getScreenshot(mLastVideoWidth, mLastVideoHeight, screenshotListener);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        handleDrawFrame(frameTimeNanos);
        // A Choreographer callback fires once, so it is posted again on every tick to keep the
        // loop running.
        Choreographer.getInstance().postFrameCallback(this);
        misHandling = true;
    }

    @Override
    protected void handleAddOutputSurface(HYOutputSurface hyOutputSurface) {
        super.handleAddOutputSurface(hyOutputSurface);
        // Forces the next tick to redraw the current frame even if the buffer content is
        // unchanged, so the new surface is not left blank.
        mNeedRepaint = true;
    }

    protected long createNativeRender() {
        return CreateSoftRender(mStyle.value);
    }

    protected void handleReleaseEGL() {
        // Removing the callback ends the tick loop before the parent releases EGL.
        Choreographer.getInstance().removeFrameCallback(this);
        misHandling = false;

        super.handleReleaseEGL();
    }

    private void handleDrawFrame(long frameTimeNanos) {
        if (mFrameBuffer != null) {
            boolean isFrameChanged = false;
            try {
                // A missing native method is treated as an unchanged frame, and the current frame
                // is still fetched below.
                isFrameChanged = mFrameBuffer.render();
            } catch (UnsatisfiedLinkError e) {
                YCLog.info(TAG, "FrameBuffer Render Error");
            }

            ByteBuffer frame = mFrameBuffer.getFrame();
            if (frame != null) {
                // The size check runs for every non-null frame, whether or not it is then drawn.
                onVideoSizeChangedIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight());

                // Example: with unchanged content and no pending repaint, nothing is drawn and
                // mDrawCount stays put, while mTotalCount below still rises.
                if ((isFrameChanged || mNeedRepaint) && mEnableRender) {
                    renderStartIfNeed();
                    mNeedRepaint = false;

                    if (!mRenderTarget.mPause) {
                        mRenderTarget.mWindowSurface.makeCurrent();

                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

                        if (mRenderTarget.mNativeContext != 0) {
                            RenderFrameBuffer buffer = mFrameBuffer;
                            // isFrameChanged is false on a repaint-only draw, so the native side
                            // is told the pixels are the same as last time.
                            DrawFrame(buffer.getFrameFormat(), buffer.getWidth(), buffer.getHeight(), buffer.getPixWidth(),
                                    buffer.getWidthY(), buffer.getHeightY(), buffer.getWidthUV(), buffer.getHeightUV(),
                                    buffer.getOffsetY(), buffer.getOffsetU(), buffer.getOffsetV(),
                                    isFrameChanged, frame, mRenderTarget.mNativeContext);
                        }

                        // The window presents with the display frame time that Choreographer
                        // delivered.
                        mRenderTarget.mWindowSurface.setPresentationTime(frameTimeNanos);
                        mRenderTarget.mWindowSurface.swapBuffers();
                    }
                    mDrawCount++;
                }
            }
        }

        // Counted on every tick, drawn or not, before the statistics step.
        mTotalCount++;
        renderStatistic();
    }

    public String getStatisticString() {
        // Unlike the hardware-path variant, reading the statistics here leaves mDrawCount
        // untouched.
        return  " tgt:" + mRenderTarget.mNativeContext + " wSurf:" + mRenderTarget.mWindowSurface;
    }

    private native void DrawFrame(int frameFormat, int width, int height, int pixWidth,
                                  int widthY, int heightY, int widthUV, int heightUV,
                                  int offsetY, int offsetU, int offsetV,
                                  boolean isFrameChanged, ByteBuffer frame, long mNativeContext);
    private native long CreateSoftRender(long style);
}
