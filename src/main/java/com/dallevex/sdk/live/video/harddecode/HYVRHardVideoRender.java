/*
 * Shows video that a producer writes into a Surface. createNativeRender builds a native render
 * context, wraps its texture id in a SurfaceTexture and a Surface, and hands that Surface to the
 * listener. Each arriving frame triggers handleFrameAvailable, which latches the image into the
 * texture. When rendering is enabled and the target is not paused, it draws the image to the
 * target window through the native DrawFrame at the size held in the video header, then swaps
 * buffers. setVideoHeader must run before the first draw. handleReleaseEGL frees the Surface and
 * the texture wrapper before the parent tears down EGL.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

public class HYVRHardVideoRender extends HYVRVideoRender {
    private OnOffscreenSurfaceListener mOffscreenSurfaceListener;
    private HYMVideoHeader mVideoHeader;

    private SurfaceTexture mOffscreenTexture = null;
    private Surface mOffscreenSurface = null;

    /**
     * Once updateTexImage or a draw throws, this stays set and every later frame callback is
     * ignored until createNativeRender resets it.
     */
    private boolean mUpdateTexError = false;

    public HYVRHardVideoRender(String description, OnOffscreenSurfaceListener offscreenSurfaceListener) {
        super(description, "HYVRHardVideoRender");
        mOffscreenSurfaceListener = offscreenSurfaceListener;
    }

    public void getScreenshot(final HYMediaPlayer.OnScreenshotListener screenshotListener) {
        if (mVideoHeader == null) {
            YCLog.info(TAG, "getScreenshot videoHeader==null" + mDescription);
            screenshotListener.onScreenshot(null);
            return;
        }
        super.getScreenshot(mVideoHeader.mWidth, mVideoHeader.mHeight, screenshotListener);
    }

    /**
     * Returns true only on the first call that finds no draws since the counter was last cleared
     * by getStatisticString. It then sets mIsRenderStop, so later calls return false while that
     * flag stays set.
     */
    public boolean isRenderStop() {
        boolean isRenderStop = false;
        if (mDrawCount == 0 && !mIsRenderStop) {
            mIsRenderStop = true;
            isRenderStop = true;
        }

        return isRenderStop;
    }

    public String getStatisticString() {
        // Reading clears the draw count. For example, after 30 drawn frames this returns " draw:30
        // ..." and the next isRenderStop sees 0 unless frames arrive in between.
        String ret = " draw:" + mDrawCount + " tgt:" + mRenderTarget.mWindowSurface + " isRender:" + mEnableRender;
        mDrawCount = 0;
        return ret;
    }

    public void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader:" + videoHeader + mDescription);
        mVideoHeader = videoHeader;
    }

    @Override
    protected void handleAddOutputSurface(HYOutputSurface hyOutputSurface) {
        super.handleAddOutputSurface(hyOutputSurface);
        // While the first-render flag is still set, the current texture is drawn at once so the
        // newly added window does not wait for the next frame. Clearing the flag makes later
        // additions wait for frames.
        if (mIsFirstRender) {
            drawRenderTarget(mRenderTarget);
        }
        mIsFirstRender = false;
    }

    protected long createNativeRender() {
        long mNativeContext = CreateOMXRender(mStyle.value);
        mUpdateTexError = false;

        mOffscreenTexture = new SurfaceTexture(GetTexId(mNativeContext));
        mOffscreenSurface = new Surface(mOffscreenTexture);
        mIsFirstRender = false;

        // Arriving frames are the only trigger for per-frame drawing in this class.
        mOffscreenTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                handleFrameAvailable();
            }
        });

        // The listener hears of the Surface only after the frame callback is attached, so frames
        // written right away are not missed.
        mOffscreenSurfaceListener.onOffscreenSurfaceCreated(mOffscreenSurface);
        return mNativeContext;
    }

    protected void handleReleaseEGL() {
        // The Surface is released before its SurfaceTexture, and both before the parent releases
        // EGL. Nulling the fields makes a repeated call do nothing here.
        if (mOffscreenSurface != null) {
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }

        if (mOffscreenTexture != null) {
            mOffscreenTexture.release();
            mOffscreenTexture = null;
        }

        super.handleReleaseEGL();
    }

    @Override
    protected void destroyNativeRender(long mNativeContext) {
        super.destroyNativeRender(mNativeContext);
    }

    private native void DrawFrame(int width, int height, long mNativeContext);

    private native long CreateOMXRender(long style);

    private native int GetTexId(long mNativeContext);

    private void handleFrameAvailable() {
        if (!mUpdateTexError) {
            try {
                // updateTexImage needs the GL context that owns the texture to be current on this
                // thread. Any throw in this block, including one from the draw, disables later
                // updates through mUpdateTexError.
                mOffscreenTexture.updateTexImage();
                if (mEnableRender) {
                    renderStartIfNeed();

                    if (!mRenderTarget.mPause) {
                        drawRenderTarget(mRenderTarget);
                    }
                    // Frames are counted whenever rendering is enabled, even if the target is
                    // paused and nothing was drawn.
                    mDrawCount++;
                }
            } catch (Throwable e) {
                mUpdateTexError = true;
                YCLog.error(TAG, "handleFrameAvailable updateTexImage exception:" + YCLog.getExceptionString(e) + mDescription);
            }
            CatchError.catchError("handleFrameAvailable updateTexImage" + mDescription);
        }
    }

    private void drawRenderTarget(final VRRenderTarget target) {
        if (target == null) {
            YCLog.info(TAG, "drawRenderTarget target==null" + mDescription);
            return;
        }

        target.mWindowSurface.makeCurrent();

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (target.mNativeContext != 0) {
            // The drawn size comes from the header set by setVideoHeader, not from the texture, so
            // the header must be set before this runs.
            DrawFrame(mVideoHeader.mWidth, mVideoHeader.mHeight, target.mNativeContext);
        }

        // The window presents with the latched image's own timestamp, not the current time.
        target.mWindowSurface.setPresentationTime(mOffscreenTexture.getTimestamp());
        target.mWindowSurface.swapBuffers();
    }
}
