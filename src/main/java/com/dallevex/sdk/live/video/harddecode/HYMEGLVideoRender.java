/*
 * Draws video frames from a RenderFrameBuffer onto one EGL window surface, on a render thread of
 * its own. The constructor starts that thread and queues EGL setup, and every later public call
 * posts its work to the render handler, so EGL, the render target and the Choreographer callback
 * are only touched on that thread. Once start() registers the frame callback, doFrame polls the
 * buffer on each vsync and draws when a frame changed or a repaint is pending. addOutputSurface
 * swaps a surface in, removeOutputSurface blocks on a semaphore until the render thread lets go,
 * and release() tears down EGL and quits the thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Choreographer;
import android.view.Surface;

import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

// handle OpenGL State change
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class HYMEGLVideoRender extends HYMVideoRender implements Choreographer.FrameCallback {

    /**
     * Created on the render thread by handleSetupEGL, shared by every WindowSurface built in
     * handleAddOutputSurface, and nulled in handleReleaseEGL.
     */
    private EglCore mEglCore;
    private HandlerThread mRenderThread;
    private Handler mRenderHandler;
    private EGLRenderTarget mEGLRenderTarget; //active surface target currently
    /**
     * Set when a new surface is attached so that the next doFrame draws even if render() reports
     * no change; cleared once that draw happens.
     */
    private boolean mNeedRepaint = false;  //for some case, external need repaint, just same as opengl buffer swapping repaint
    /**
     * True while a frame callback is registered; it is read and written only on the render thread,
     * so calling start() twice posts just one callback chain.
     */
    private boolean misHandling = false;
    private RenderFrameBuffer mFrameBuffer;

    /**
     * Thread creation queues handleSetupEGL first, so any runnable posted afterwards runs after
     * mEglCore exists.
     */
    HYMEGLVideoRender(String description,RenderFrameBuffer renderFrameBuffer) {
        super("HYMediaPlayer/HYMEGLVideoRender",description);
        mFrameBuffer = renderFrameBuffer;
        mEGLRenderTarget = new EGLRenderTarget();
        createRenderThread();
    }

    @Override
    public void start() {
        // Posted rather than called directly because Choreographer.getInstance() returns the
        // instance for the calling thread's looper; registering from the render thread makes every
        // doFrame run there.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!misHandling) {
                    Choreographer.getInstance().postFrameCallback(HYMEGLVideoRender.this);
                    misHandling = true;
                }
            }
        });
    }

    @Override
    public void release() {
        releaseRenderThread();
    }

    @Override
    public void getScreenshot(final HYMediaPlayer.OnScreenshotListener listener) {
        // A zero width or height means no frame size has been seen yet, so the listener gets null
        // at once without going to the render thread.
        if (mLastVideoWidth != 0 && mLastVideoHeight != 0) {
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reading pixels needs the EGL context, hence the hop to the render thread; an
                    // exception there still answers the listener with null.
                    try {
                        if (mEGLRenderTarget != null && mEGLRenderTarget.mRawFrameRender != null) {
                            mEGLRenderTarget.mRawFrameRender.getScreenshot(mLastVideoWidth, mLastVideoHeight, listener);
                        } else {
                            listener.onScreenshot(null);
                        }
                    } catch (Exception e) {
                        YCLog.info(TAG,"getScreenshot exception:",YCLog.getExceptionString(e));
                        listener.onScreenshot(null);
                    }
                }
            });
        } else {
            YCLog.info(TAG,"getScreenshot w:"+ mLastVideoWidth+" h:"+ mLastVideoHeight + mDescription);
            listener.onScreenshot(null);
        }
    }

    @Override
    public void addOutputSurface(HYOutputSurface outputSurface) {
        YCLog.info(TAG,"addOutputSurface:"+outputSurface+mDescription);
        final HYOutputSurface suf = outputSurface;
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAddOutputSurface(suf);
            }
        });
    }

    @Override
    public void removeOutputSurface(HYOutputSurface outputSurface) {
        YCLog.info(TAG,"removeOutputSurface enter permit:"+mRemoveSurfaceSem.availablePermits()+" suf:"+outputSurface+" compare with:"+mEGLRenderTarget.mOutputSurface+mDescription);

        // A null surface returns at once, without pausing or waiting.
        if (outputSurface.surface != null) {
            // Pausing from the caller thread stops handleDrawFrame from using the window surface
            // before the posted removal even runs.
            mEGLRenderTarget.mPause = true;
            final HYOutputSurface suf = outputSurface;
            // Old permits are drained first, so only a release made after this point, by
            // handleRemoveOutputSurface or handleReleaseEGL, can end the wait.
            mRemoveSurfaceSem.drainPermits();
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleRemoveOutputSurface(suf);
                }
            });
            try {
                // Blocks the caller for up to two seconds; the result is ignored, so a timeout
                // just ends the wait.
                mRemoveSurfaceSem.tryAcquire(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }
        YCLog.info(TAG,"removeOutputSurface leave permit:"+mRemoveSurfaceSem.availablePermits()+" suf:"+outputSurface+mDescription);
    }

    private void createRenderThread() {
        YCLog.info(TAG,"createRenderThread"+mDescription);
        mRenderThread = new HandlerThread("HYMEGLVideoRender", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        // The handler only logs; an uncaught throw still ends the render thread, and after that
        // posted work no longer runs.
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG,"render thread uncaughtException"+mDescription);
                YCLog.info(TAG,YCLog.getExceptionString(e)+mDescription);
            }
        });
        mRenderHandler = new Handler(mRenderThread.getLooper());
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleSetupEGL();
            }
        });
    }

    private void releaseRenderThread() {
        // Quitting the looper right after teardown discards any runnable still queued or posted
        // later, such as a late start() or addOutputSurface.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReleaseEGL();
                mRenderHandler.getLooper().quit();
            }
        });
    }

    private void handleSetupEGL() {
        YCLog.info(TAG,"handleSetupEGL"+mDescription);
        mEglCore = new EglCore(null, 2);
    }

    private void handleReleaseEGL() {
        // The frame callback is removed first, so no doFrame can draw with the objects freed
        // below.
        Choreographer.getInstance().removeFrameCallback(this);
        misHandling = false;

        // The renderer and the window surface are freed before the EglCore they were created
        // under.
        if (mEGLRenderTarget.mRawFrameRender != null) {
            mEGLRenderTarget.mRawFrameRender.release();
            mEGLRenderTarget.mRawFrameRender = null;
        }
        if (mEGLRenderTarget.mWindowSurface != null) {
            mEGLRenderTarget.mWindowSurface.release();
            mEGLRenderTarget.mWindowSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        mRenderListener.onRenderDestroy();
        // Also releases a permit, so a removeOutputSurface blocked on the semaphore returns when
        // the renderer is torn down.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG,"handleReleaseEGL permit:"+mRemoveSurfaceSem.availablePermits()+mDescription);
    }

    private void handleAddOutputSurface(HYOutputSurface outputSurface) {
        YCLog.info(TAG,"handleAddOutputSurface surface:"+outputSurface+mDescription);

        // The context is unbound before the old window surface is released, so the surface being
        // destroyed is not current.
        mEglCore.makeNothingCurrent();
        if (mEGLRenderTarget.mWindowSurface != null) {
            mEGLRenderTarget.mWindowSurface.release();
        }

        // Any type other than Surface or SurfaceTexture is logged, and the method returns before
        // the target's output surface, pause flag or renderer change.
        if (outputSurface.surface instanceof Surface) {
            mEGLRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (Surface) outputSurface.surface, false);
        } else if (outputSurface.surface instanceof SurfaceTexture) {
            mEGLRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (SurfaceTexture) outputSurface.surface);
        } else {
            YCLog.error(TAG, "handleAddOutputSurface surface error:" + mEGLRenderTarget.mOutputSurface + mDescription);
            return;
        }

        mEGLRenderTarget.mOutputSurface = outputSurface;
        mEGLRenderTarget.mPause = false;
        // The raw renderer is created once and reused across surface swaps; only handleReleaseEGL
        // frees it.
        if (mEGLRenderTarget.mRawFrameRender == null) {
            mEGLRenderTarget.mRawFrameRender = new HYMRawFrameRender(mDescription);
        }
        mEGLRenderTarget.mRawFrameRender.setVideoScaleMode(outputSurface.scaleMode);
        mEGLRenderTarget.mWindowSurface.makeCurrent();
        mEGLRenderTarget.mRawFrameRender.setVideoSize(outputSurface.width,outputSurface.height);
        // Forces the next doFrame to draw the current frame into the new surface even if the
        // buffer did not change.
        mNeedRepaint = true;
        mIsFirstRender = false;
    }

    private void handleRemoveOutputSurface(HYOutputSurface outputSurface) {
        HYOutputSurface current = mEGLRenderTarget.mOutputSurface;
        // If the surface being removed is not the one attached now, it was already replaced, so
        // the current target is just unpaused and kept; otherwise its window surface is released
        // and mPause stays true, which keeps handleDrawFrame off the now null surface.
        if (mEGLRenderTarget.mWindowSurface != null && current != null && current.surface != outputSurface.surface) {
            mEGLRenderTarget.mPause = false;
        } else if (mEGLRenderTarget.mWindowSurface != null) {
            mEGLRenderTarget.mWindowSurface.makeCurrent();
            mEGLRenderTarget.mWindowSurface.release();
            mEGLRenderTarget.mWindowSurface = null;
        }
        // Released on every path, which ends the wait in removeOutputSurface.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG,"handleRemoveOutputSurface permit:"+mRemoveSurfaceSem.availablePermits()+" srf:"+outputSurface+" compare with:"+mEGLRenderTarget.mOutputSurface+mDescription);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        handleDrawFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
        misHandling = true;
    }

    private void handleDrawFrame(long frameTimeNanos){
        if(mFrameBuffer != null){
            boolean isChanged = false;
            try {
                // A missing native method leaves isChanged false, so only a pending repaint can
                // draw this frame.
                isChanged = mFrameBuffer.render();
            }catch (UnsatisfiedLinkError e){
                YCLog.info(TAG, "FrameBuffer Render Error");
            }
            ByteBuffer byteBuffer = mFrameBuffer.getFrame();
            if(byteBuffer!=null) {
                // Size changes are checked for every available frame, even when drawing is
                // disabled or paused.
                onVideoSizeChangedIfNeed(mFrameBuffer.getWidth(),mFrameBuffer.getHeight());
                // Draws only when the buffer reports a new frame or a repaint is pending and
                // rendering is enabled; mDrawCount counts these even while paused, while
                // mTotalCount counts every vsync.
                if ((isChanged || mNeedRepaint)&& mEnableRender) {
                    renderStartIfNeed();
                    mNeedRepaint = false;
                    if (!mEGLRenderTarget.mPause) {
                        mEGLRenderTarget.mWindowSurface.makeCurrent();
                        float[] params = mEGLRenderTarget.mRawFrameRender.uploadFrame(mFrameBuffer,byteBuffer);
                        mEGLRenderTarget.mRawFrameRender.refreshFrame();
                        mEGLRenderTarget.mWindowSurface.setPresentationTime(frameTimeNanos);
                        mEGLRenderTarget.mWindowSurface.swapBuffers();
                        if(mRenderListener!=null && params!=null) {
                            mRenderListener.onRenderingInfo((int)params[2],(int)params[3],(int)params[0],(int)params[1]);
                        }
                    }
                    mDrawCount++;
                } else {
                    // With no new frame the renderer is still refreshed in the current surface,
                    // but buffers are not swapped.
                    if (!mEGLRenderTarget.mPause) {
                        mEGLRenderTarget.mWindowSurface.makeCurrent();
                        mEGLRenderTarget.mRawFrameRender.refreshFrame();
                    }
                }
            }
        }
        mTotalCount++;
        renderStatistic();
    }

    @Override
    public boolean hasRenderTarget() {
        // Reflects whether a window surface is attached; removing the attached surface and
        // teardown both null it.
        return mEGLRenderTarget.mWindowSurface != null;
    }

    @Override
    public String getStatisticString() {
        return " tgt:"+mEGLRenderTarget.mWindowSurface;
    }

    /**
     * Pairs the raw frame renderer with the output surface, window surface and pause flag it draws
     * into.
     */
    private class EGLRenderTarget extends HYRenderTarget {
        HYMRawFrameRender mRawFrameRender;
    }
}
