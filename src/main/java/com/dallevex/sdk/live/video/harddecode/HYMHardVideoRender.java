/*
 * Draws decoded video frames from an offscreen input texture onto any number of output surfaces
 * with OpenGL ES, doing all GL work on one dedicated HandlerThread. Public methods post messages,
 * and the handler on that thread runs the matching handle methods in the order sent, starting with
 * the setup message queued at construction. When rendering is enabled, each frame arriving on the
 * input SurfaceTexture is latched, its transform is compared with the last one, and every unpaused
 * render target is redrawn into its fitted viewport. Render targets live in a synchronized map
 * keyed by the raw Surface or SurfaceTexture object, and removeOutputSurface blocks its caller on
 * a semaphore until the render thread has released that target's window surface.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * GL state (offscreen surface, matrices, render targets) is changed on the render thread, while
 * the public methods run on callers' threads and mostly post messages or read the synchronized
 * target map.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class HYMHardVideoRender extends HYMVideoRender {
    /**
     * Message codes dispatched by the switch in createRenderThread; each maps to one handle
     * method, and kMsgReleaseGL also quits the looper.
     */
    private static final int kMsgSetupGL = 1;
    private static final int kMsgReleaseGL = 2;
    private static final int kMsgAddOutputSurface = 3;
    private static final int kMsgRemoveOutputSurface = 4;
    private static final int kMsgSetVideoHeader = 5;
    private static final int kMsgScreenshot = 6;
    private static final int kMsgResetVideoSize = 7;

    /**
     * Vertical-flip matrix built once in setupOffscreenSurface and not updated afterwards here;
     * drawn instead of mTransform when the SDK config key useDefaultTransform is "1".
     */
    private float[] mDefaultTransform;
    /**
     * Last transform read from the input SurfaceTexture, starting as the vertical flip; every
     * rotation in updateDisplayRegion is built on it.
     */
    private float[] mSrcTransform;
    /**
     * Matrix passed to drawFrame: mSrcTransform plus the rotation of whichever target
     * updateDisplayRegion last rotated. One array serves all targets.
     */
    private float[] mTransform;
    /**
     * Scratch buffer for getTransformMatrix, so a frame's matrix can be compared with
     * mSrcTransform before anything is overwritten.
     */
    private float[] mTmpTransform;


    /**
     * mRenderHandler becomes null once release has been processed, after which the public methods
     * post nothing.
     */
    private HandlerThread mRenderThread;
    private Handler mRenderHandler;

    /**
     * No-op default, replaced by the constructor argument before the render thread starts.
     */
    private OnOffscreenSurfaceListener mOffscreenSurfaceListener = new OnOffscreenSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {

        }
    };

    /**
     * Result of CalcFitSize: viewport size and its lower-left offset inside the parent view in
     * pixels; x and y go negative when the picture is cropped.
     */
    class Size {
        public int width;
        public int height;
        public int x;
        public int y;

        public Size(int w, int h) {
            width = w;
            height = h;
        }

        public Size() {
            this.width = 0;
            this.height = 0;
        }

        @Override
        public String toString() {
            return "Size{" +
                    "width=" + width +
                    ", height=" + height +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    private HYMOffscreenSurface mOffscreenSurface;
    /**
     * Placeholder that the constructor overwrites; the header's width and height drive viewport
     * fitting and screenshot size.
     */
    private HYMVideoHeader mVideoHeader = HYMVideoHeader.create(null, HYMConstant.CODEC_NONE);
    /**
     * Keyed by the raw Surface or SurfaceTexture, so adding the same surface again replaces its
     * target. Synchronized because removeOutputSurface reads it on the caller's thread.
     */
    private Map<Object, HYRenderTarget> mRenderTargets = Collections.synchronizedMap(new HashMap<Object, HYRenderTarget>());

    /**
     * Listener and header are stored before createRenderThread, because the setup message it
     * queues calls the listener on the render thread.
     */
    HYMHardVideoRender(String description, HYMVideoHeader videoHeader, OnOffscreenSurfaceListener listener) {
        super("HYMediaPlayer/HYMHardVideoRender", description);
        mOffscreenSurfaceListener = listener;
        mVideoHeader = videoHeader;
        createRenderThread();
    }


    /**
     * Only queues the release; window surfaces and the offscreen surface are freed on the render
     * thread after the messages already queued.
     */
    @Override
    public void release() {
        releaseRenderThread();
    }

    /**
     * Width and height travel in arg1 and arg2; handleResetVideoSize edits the current header in
     * place and refits the unpaused targets.
     */
    void resetVideoSize(int w, int h) {
        YCLog.info(TAG, "resetVideoSize" + mDescription);
        if (mRenderHandler != null) {
            mRenderHandler.sendMessage(mRenderHandler.obtainMessage(kMsgResetVideoSize, w, h));
        }
    }


    @Override
    public void addOutputSurface(HYOutputSurface surface) {
        YCLog.info(TAG, "addOutputSurface:" + surface + mDescription);
        if (mRenderHandler != null) {
            mRenderHandler.sendMessage(mRenderHandler.obtainMessage(kMsgAddOutputSurface, surface));
        }
    }

    /**
     * Blocks the caller for up to two seconds while the render thread releases the target's window
     * surface.
     */
    @Override
    public void removeOutputSurface(HYOutputSurface surface) {
        YCLog.info(TAG, "removeOutputSurface enter permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + surface + mDescription);
        // To avoid the old Surface drawing, we pause the drawing.
        HYRenderTarget renderTarget = mRenderTargets.get(surface.surface);
        // Pausing at once makes handleFrameAvailable and updateDisplayRegion skip this target for
        // frames handled before the remove message.
        if (renderTarget != null) {
            renderTarget.mPause = true;
        }
        // Drops leftover permits, so the wait below is satisfied only by a release after this
        // point, from handleRemoveOutputSurface or releaseOffscreenSurface.
        mRemoveSurfaceSem.drainPermits();
        if (mRenderHandler != null) {
            mRenderHandler.sendMessage(mRenderHandler.obtainMessage(kMsgRemoveOutputSurface, surface));
        }

        try {
            // The result is ignored: after the timeout the method returns whether or not the
            // surface was released.
            mRemoveSurfaceSem.tryAcquire(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
        }
        YCLog.info(TAG, "removeOutputSurface leave permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + surface + mDescription);
    }

    @Override
    public void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader:" + videoHeader + mDescription);
        if (mRenderHandler != null) {
            mRenderHandler.sendMessage(mRenderHandler.obtainMessage(kMsgSetVideoHeader, videoHeader));
        }
    }


    /**
     * The listener is called on the render thread by handleScreenshot, with a bitmap or null.
     */
    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot" + mDescription);
        if (mRenderHandler != null) {
            mRenderHandler.sendMessage(mRenderHandler.obtainMessage(kMsgScreenshot, listener));
        }
    }

    /**
     * Builds an EGL window surface on the offscreen surface's EGL core, registers it, fits its
     * viewport, and fills it with the latest frame, or with black if none has been drawn.
     */
    private void handleAddOutputSurface(final HYOutputSurface outputSurface) {
        // No EGL surface stays current while the old window surface is released and the new one
        // created; both draw paths below make the new target current themselves.
        mOffscreenSurface.mEglCore.makeNothingCurrent();

        // Re-adding a surface replaces its target and releases the old window surface, so one
        // surface never holds two window surfaces.
        HYRenderTarget oldTarget = mRenderTargets.remove(outputSurface.surface);
        if (oldTarget != null) {
            YCLog.info(TAG, "handleAddOutputSurface remove:" + oldTarget.mOutputSurface + mDescription);
            oldTarget.mWindowSurface.release();
        }

        YCLog.info(TAG, "handleAddOutputSurface:" + outputSurface + " isFirstRender:" + mIsFirstRender + mDescription);
        HYRenderTarget renderTarget = new HYRenderTarget();

        // Only a Surface or SurfaceTexture can back a window surface; any other object is logged
        // and not added.
        if (outputSurface.surface instanceof Surface) {
            renderTarget.mWindowSurface = new WindowSurface(mOffscreenSurface.mEglCore, (Surface) outputSurface.surface, false);
        } else if (outputSurface.surface instanceof SurfaceTexture) {
            renderTarget.mWindowSurface = new WindowSurface(mOffscreenSurface.mEglCore, (SurfaceTexture) outputSurface.surface);
        } else {
            YCLog.error(TAG, "handleAddOutputSurface surface error:" + renderTarget.mOutputSurface + mDescription);
            return;
        }

        renderTarget.mOutputSurface = outputSurface;
        renderTarget.mPause = false;

        mRenderTargets.put(outputSurface.surface, renderTarget);
        updateDisplayRegion(renderTarget);

        // With mHasDrawTexture set, the current texture is drawn at once, so a new surface doesn't
        // wait for the next decoded frame; otherwise it is cleared to opaque black.
        if (mHasDrawTexture) {
            drawRenderTarget(renderTarget);
        } else {
            renderTarget.mWindowSurface.makeCurrent();
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
            renderTarget.mWindowSurface.swapBuffers();
        }

        mIsFirstRender = false;
    }

    /**
     * For each latched frame, a changed SurfaceTexture matrix replaces mSrcTransform, resets
     * mTransform and refits the targets; then each unpaused target is drawn and its viewport
     * reported to the render listener.
     */
    private void handleFrameAvailable() {
        mOffscreenSurface.mInputSurfaceTexture.getTransformMatrix(mTmpTransform);
        boolean change = !Arrays.equals(mSrcTransform, mTmpTransform);
        if (change) {
            System.arraycopy(mTmpTransform, 0, mSrcTransform, 0, 16);
            // mTransform goes back to the unrotated matrix before updateDisplayRegion applies
            // rotations again.
            System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);
            updateDisplayRegion();
        }

        for (HYRenderTarget renderTarget : mRenderTargets.values()) {
            if (!renderTarget.mPause) {
                drawRenderTarget(renderTarget);

                if (mRenderListener != null) {
                    mRenderListener.onRenderingInfo(renderTarget.mViewX, renderTarget.mViewY, renderTarget.mViewWidth, renderTarget.mViewHeight);
                }
            }
        }
    }

    /**
     * Clearing the whole surface to black before drawing into the smaller viewport keeps letterbox
     * areas black; swapBuffers presents the result.
     */
    private void drawRenderTarget(HYRenderTarget target) {
        if (target == null) {
            YCLog.info(TAG, "drawRenderTarget target==null"+ mDescription);
            return;
        }

        target.mWindowSurface.makeCurrent();

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glViewport(target.mViewX, target.mViewY, target.mViewWidth, target.mViewHeight);

        // Read on every draw, so changing this SDK config switches matrices without rebuilding
        // anything.
        String useDefaultTransForm = HYMedia.getInstance().getSdkConfig("useDefaultTransform");
        if(useDefaultTransForm != null && useDefaultTransForm.equals("1")){
            mOffscreenSurface.mFullFrameRect.drawFrame(mOffscreenSurface.mInputTextureId, mDefaultTransform, -1);
        }
        else{
            mOffscreenSurface.mFullFrameRect.drawFrame(mOffscreenSurface.mInputTextureId, mTransform, -1);
        }

        target.mWindowSurface.swapBuffers();
    }

    /**
     * Paused targets keep their previous viewport.
     */
    private void updateDisplayRegion() {
        for (HYRenderTarget renderTarget : mRenderTargets.values()) {
            if (!renderTarget.mPause)
                updateDisplayRegion(renderTarget);
        }
    }

    /**
     * imgW*viewH < imgH*viewW tests, without division, that the picture is narrower than the view.
     * A mode matched by no branch keeps the image size at offset (0,0).
     */
    private Size CalcFitSize(int imgW, int imgH, int viewW, int viewH, HYConstant.ScaleMode mode) {
        Size rs = new Size(imgW, imgH);
        // AspectFit fits the whole picture inside the view, centred. Example: 1920×1080 in
        // 1080×1920 is not narrower, so scale = 1080/1920 = 0.5625, size 1080×(607.5+0.5 → 608),
        // offset (0, (1920-608)/2 = 656).
        if (HYConstant.ScaleMode.AspectFit == mode) {
            if (imgW * viewH < imgH * viewW) {
                double scale = viewH * 1.0 / imgH;
                rs.width = (int)(scale * imgW + 0.5);
                rs.height = viewH;
                rs.x = (viewW - rs.width) / 2;
                rs.y = 0;
            } else {
                double scale = viewW * 1.0 / imgW;
                rs.width = viewW;
                rs.height = (int)(scale * imgH + 0.5);
                rs.x = 0;
                rs.y = (viewH - rs.height) / 2;
            }
        } else if (HYConstant.ScaleMode.ClipToBounds == mode) {
            if (imgW * viewH < imgH * viewW) {
                double scale = viewW * 1.0 / imgW;
                rs.width = viewW;
                rs.height = (int)(scale * imgH + 0.5);
                rs.x = 0;
                rs.y = (viewH - rs.height) / 2;
            } else {
                double scale = viewH * 1.0 / imgH;
                rs.width = (int)(scale * imgW + 0.5);
                rs.height = viewH;
                rs.x = (viewW - rs.width) / 2;
                rs.y = 0;
            }
        } else if (HYConstant.ScaleMode.ClipToBounds2 == mode) {
            if (imgW * viewH < imgH * viewW) {
                double scale = viewW * 1.0 / imgW;
                rs.width = viewW;
                rs.height = (int)(scale * imgH + 0.5);
                rs.x = 0;
                rs.y = (viewH - rs.height) / 2;
            } else {
                double scale = viewH * 1.0 / imgH;
                rs.width = (int)(scale * imgW + 0.5);
                rs.height = viewH;
                rs.x = (viewW - rs.width) / 2;
                rs.y = 0;
            }
        } else if (HYConstant.ScaleMode.FillParent == mode) {
            rs.height = viewH;
            rs.width = viewW;
            rs.x = 0;
            rs.y = 0;
        }
        YCLog.info(TAG, "CalcFitSize:" + rs + " imgW:" + imgW + " imgH:" + imgH + " viewW:" + viewW + " viewH:" + viewH + " scale:" + mode);
        return rs;
    }

    /**
     * Force always rotates by rotateAngle; Auto rotates only when video and parent view differ in
     * orientation (portrait means width < height, so a square counts as landscape). Example:
     * 1920×1080 video, 1080×1920 Auto view, 90°: swapped to 1080×1920, scale 1, viewport 1080×1920
     * at (0,0).
     */
    private void updateDisplayRegion(HYRenderTarget renderTarget) {
        boolean isForce = renderTarget.mOutputSurface.orientationType == HYMConstant.OrientationType.Force;
        boolean isAuto = renderTarget.mOutputSurface.orientationType == HYMConstant.OrientationType.Auto;
        boolean videoPortrait = mVideoHeader.mWidth < mVideoHeader.mHeight;
        boolean viewPortrait = renderTarget.mOutputSurface.parentWidth < renderTarget.mOutputSurface.parentHeight;
        boolean diff = videoPortrait != viewPortrait;
        Size si = null;
        if (isForce || (isAuto && diff)) {
            // Any angle other than 0 or 180 swaps the picture's width and height before fitting.
            if (renderTarget.mOutputSurface.rotateAngle == 0 || renderTarget.mOutputSurface.rotateAngle == 180)  {
                si =  CalcFitSize(mVideoHeader.mWidth, mVideoHeader.mHeight, renderTarget.mOutputSurface.parentWidth, renderTarget.mOutputSurface.parentHeight, renderTarget.mOutputSurface.scaleMode);
            } else {
                // 宽 高 互换
                si =  CalcFitSize(mVideoHeader.mHeight, mVideoHeader.mWidth, renderTarget.mOutputSurface.parentWidth, renderTarget.mOutputSurface.parentHeight, renderTarget.mOutputSurface.scaleMode);
            }

            // Rotates about the texture centre: translate to (0.5,0.5), rotate about z, translate
            // back. This first call writes mSrcTransform×T into mTransform, so rotations start
            // from the source matrix each time instead of accumulating.
            Matrix.translateM(mTransform, 0, mSrcTransform, 0, 0.5f, 0.5f, 0f);
            Matrix.rotateM(mTransform, 0, renderTarget.mOutputSurface.rotateAngle, 0f, 0f, 1f);
            Matrix.translateM(mTransform, 0, -0.5f, -0.5f, 0f);
        } else {
            si =  CalcFitSize(mVideoHeader.mWidth, mVideoHeader.mHeight, renderTarget.mOutputSurface.parentWidth, renderTarget.mOutputSurface.parentHeight, renderTarget.mOutputSurface.scaleMode);
        }
        renderTarget.mViewX = si.x;
        renderTarget.mViewY = si.y;
        renderTarget.mViewWidth = si.width;
        renderTarget.mViewHeight = si.height;
    }

    /**
     * The offscreen EGL surface is made current first, so the window surface being released is not
     * the one bound to the context. The semaphore is released even for an unknown surface, so the
     * caller doesn't wait out the timeout.
     */
    private void handleRemoveOutputSurface(HYOutputSurface surface) {
        HYRenderTarget renderTarget = mRenderTargets.remove(surface.surface);
        if (renderTarget != null) {
            mOffscreenSurface.mEglCore.makeCurrent(mOffscreenSurface.mEglOffscreenSurface);
            renderTarget.mWindowSurface.release();
        }
        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleRemoveOutputSurface permit:" + mRemoveSurfaceSem.availablePermits() + " srf:" + surface + mDescription);
    }

    private void handleSetVideoHeader(HYMVideoHeader vh) {
        YCLog.info(TAG, "handleSetVideoHeader:" + vh + mDescription);

        // A missing previous header counts as a size change; otherwise targets are refit only when
        // equalSize reports a different size.
        boolean sizeChanged = mVideoHeader == null || !mVideoHeader.equalSize(vh);
        mVideoHeader = vh;
        if (sizeChanged)
            updateDisplayRegion();
    }

    private void printTm(float tm[]) {
        String strTm = "";
        for (int i = 0; i < tm.length; i++) {
            strTm += tm[i];
            strTm += " ";
        }
        YCLog.info(TAG, "printTm " + strTm);
    }

    /**
     * Renders the input texture into a texture-backed framebuffer at video size, reads it back as
     * RGBA and copies it into an ARGB_8888 bitmap; the buffer takes width×height×4 bytes, e.g.
     * 1280×720 → 3,686,400.
     */
    private void handleScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "handleScreenshot" + mDescription);
        Bitmap bp = null;
        try {
            ByteBuffer buf = ByteBuffer.allocateDirect(mVideoHeader.mWidth * mVideoHeader.mHeight * 4);
            int fbo[] = new int[1];
            GLES20.glGenFramebuffers(1, fbo, 0);

            int texId = genTexture(mVideoHeader.mWidth, mVideoHeader.mHeight);
            GLES20.glViewport(0, 0, mVideoHeader.mWidth, mVideoHeader.mHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);

            float transform[] = new float[16];
            // An extra vertical flip is applied before mSrcTransform because glReadPixels returns
            // rows bottom-up while the bitmap is filled top row first, so the bitmap comes out
            // upright. Target rotations are not applied.
            Matrix.rotateM(transform, 0, mSrcTransform, 0, 180f, 1, 0, 0);
            Matrix.translateM(transform, 0, 0, -1, 0);
            mOffscreenSurface.mFullFrameRect.drawFrame(mOffscreenSurface.mInputTextureId, transform, -1);

            // The framebuffer bound above redirects drawing and reading away from whichever window
            // surface is current.
            GLES20.glReadPixels(0, 0, mVideoHeader.mWidth, mVideoHeader.mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, fbo, 0);
            int texids[] = {texId};
            GLES20.glDeleteTextures(1, texids, 0);

            bp = Bitmap.createBitmap(mVideoHeader.mWidth, mVideoHeader.mHeight, Bitmap.Config.ARGB_8888);
            bp.copyPixelsFromBuffer(buf);
            YCLog.info(TAG, "handleScreenshot isSuccess width:" + mVideoHeader.mWidth + " height:" + mVideoHeader.mHeight+ mDescription);
        } catch (Throwable t) {
            YCLog.error(TAG, "handleScreenshot error throwable " + t.getMessage()+ mDescription);
        }
        // Called in every case; bp stays null if anything threw before the bitmap was created.
        listener.onScreenshot(bp);
    }

    /**
     * Changes the shared header in place, so later screenshots and refits use the new size.
     */
    private void handleResetVideoSize(int w, int h) {
        YCLog.info(TAG, "handleResetVideoSize" + mDescription);
        mVideoHeader.changeVideoSize(w, h);
        updateDisplayRegion();
    }

    private void createRenderThread() {
        YCLog.info(TAG, "createRenderThread" + mDescription);
        mRenderThread = new HandlerThread("HYMHardVideoRender",Process.THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        // Exceptions escaping a handler on this thread are only logged.
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG, "render thread uncaughtException"+mDescription);
                YCLog.info(TAG, YCLog.getExceptionString(e)+mDescription);
            }
        });
        mRenderHandler = new Handler(mRenderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case kMsgSetupGL:
                        setupOffscreenSurface();
                        break;
                    case kMsgReleaseGL:
                        handleReleaseRenderThread();
                        // Quitting the looper ends the thread; messages posted afterwards are not
                        // handled.
                        getLooper().quit();
                        break;
                    case kMsgAddOutputSurface:
                        handleAddOutputSurface((HYOutputSurface) msg.obj);
                        break;
                    case kMsgRemoveOutputSurface:
                        handleRemoveOutputSurface((HYOutputSurface) msg.obj);
                        break;
                    case kMsgSetVideoHeader:
                        handleSetVideoHeader((HYMVideoHeader) msg.obj);
                        break;
                    case kMsgScreenshot:
                        handleScreenshot((HYMediaPlayer.OnScreenshotListener) msg.obj);
                        break;
                    case kMsgResetVideoSize:
                        handleResetVideoSize(msg.arg1, msg.arg2);
                        break;
                }
            }
        };

        // Queued before any other message, so setup completes before work posted by later public
        // calls.
        mRenderHandler.sendEmptyMessage(kMsgSetupGL);
    }

    /**
     * A null handler means release was already processed; this call only logs.
     */
    private void releaseRenderThread() {
        if (mRenderHandler != null) {
            mRenderHandler.sendEmptyMessage(kMsgReleaseGL);
        } else {
            YCLog.error(TAG, "releaseRenderThread had been stop" + mDescription);
        }
    }

    /**
     * Clearing mRenderHandler last makes later public calls send nothing.
     */
    private void handleReleaseRenderThread() {
        for (HYRenderTarget target : mRenderTargets.values()) {
            if (target.mWindowSurface != null) {
                target.mWindowSurface.release();
            }
        }
        mRenderTargets.clear();
        releaseOffscreenSurface();
        mRenderHandler = null;
    }

    /**
     * Creates the offscreen GL surface, hooks its input SurfaceTexture, builds the initial flip
     * matrices, then hands the input Surface to the listener.
     */
    private void setupOffscreenSurface() {
        YCLog.info(TAG, "setupOffscreenSurface begin" + mDescription);
        mOffscreenSurface = new HYMOffscreenSurface(mDescription);

        try {
            mOffscreenSurface.mInputSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    try {
                        // Frames from a SurfaceTexture other than the current one are ignored.
                        if(surfaceTexture == mOffscreenSurface.mInputSurfaceTexture){
                            // The frame is latched even when rendering is disabled, so it is still
                            // consumed.
                            surfaceTexture.updateTexImage();
                            if (mEnableRender) {
                                renderStartIfNeed();
                                handleFrameAvailable();
                                // Counts frames drawn since the last getStatisticString call.
                                ++mDrawCount;
                            }
                        }
                        else{
                            YCLog.info(TAG, "onFrameAvailable surfaceTexture has changed" + mDescription);
                        }
                    }catch (Exception e){
                        YCLog.info(TAG, "onFrameAvailable exception = " + e.getMessage() + mDescription);
                        YCLog.info(TAG, YCLog.getExceptionString(e) + mDescription);
                    }
                }
            });
            // The identity rotated 180° about x and translated by (0,-1) maps texture t to 1-t, a
            // vertical flip: t=0 → 1, t=1 → 0.
            mSrcTransform = new float[]{1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f};
            Matrix.rotateM(mSrcTransform, 0, 180f, 1, 0f, 0f);
            Matrix.translateM(mSrcTransform, 0, 0f, -1, 0f);
            mTransform = new float[16];
            mTmpTransform = new float[16];
            mDefaultTransform = new float[16];
            // Later changes to mSrcTransform never reach mDefaultTransform.
            System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);
            System.arraycopy(mSrcTransform, 0, mDefaultTransform, 0, 16);
            // Handed out only after the matrices exist, since handleFrameAvailable reads all
            // three.
            mOffscreenSurfaceListener.onOffscreenSurfaceCreated(mOffscreenSurface.mInputSurface);
        } catch (Throwable t) {
            YCLog.error(TAG, "setupOffscreenSurface exception:" + t.getMessage() + mDescription);
            YCLog.error(TAG, YCLog.getExceptionString(t) + mDescription);
        }
        YCLog.info(TAG, "setupOffscreenSurface end" + mDescription);
    }


    @Override
    public String getStatisticString() {
        String str = " draw:" + mDrawCount + " tgt:" + mRenderTargets.size();
        mDrawCount = 0;
        return str;
    }

    @Override
    public boolean isRenderStop() {
        if (mDrawCount == 0 && mIsRenderStop == false) {
            mIsRenderStop = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasRenderTarget() {
        return mRenderTargets.size() > 0;
    }

    /**
     * Also releases a semaphore permit, waking a removeOutputSurface caller blocked during
     * shutdown.
     */
    private void releaseOffscreenSurface() {
        mOffscreenSurface.release();
        mRemoveSurfaceSem.release();
        mRenderListener.onRenderDestroy();
        YCLog.info(TAG, "releaseOffscreenSurface permit:" + mRemoveSurfaceSem.availablePermits() + mDescription);
    }

    /**
     * Allocates an uninitialized width×height RGBA texture with linear filtering and edge
     * clamping, left bound to GL_TEXTURE_2D; the screenshot attaches it as the framebuffer's
     * colour target.
     */
    private int genTexture(int width, int height) {
        int []textures = new int[1];
        GLES20.glGenTextures(1,textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,  height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        return textures[0];
    }

}
