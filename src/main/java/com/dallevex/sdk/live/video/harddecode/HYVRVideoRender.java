/*
 * Renders VR video through a native renderer on a dedicated HandlerThread that owns an EGL
 * context. Public calls from any thread post work to that thread. Adding a surface wraps it in a
 * WindowSurface, creates the native context once and reapplies the cached view settings. Removing
 * a surface tears down the native context and window surface while the caller blocks on a
 * semaphore. The rotation, scale, style, double-screen and asteroid setters cache their value on
 * the render thread and forward it to native code only while a native context exists, and release
 * posts EGL teardown followed by quitting the looper.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.IRender;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * VR视频的渲染类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class HYVRVideoRender extends HYMVideoRender {

    /**
     * Handler bound to the render thread's looper; EGL and native work is posted through it so it
     * runs on one thread in submission order.
     */
    protected Handler mRenderHandler;
    private HandlerThread mRenderThread;
    private EglCore mEglCore;

    /**
     * View settings are cached here so handleAddOutputSurface can push them to a newly created
     * native context; they are written only inside runnables posted to the render thread.
     */
    private float mHorizontalAngle = 0;
    private float mVerticalAngle   = 0;
    private float mAngle   = 0;

    private float mScale   = 0;
    private boolean mUseDoubleScreen = false;
    private boolean mUseAsteroid     = false;
    protected IRender.ScaleType mScaleType = IRender.ScaleType.Fit;

    protected HYConstant.VRStyle mStyle  = HYConstant.VRStyle.panoramic;

    /**
     * Holds the current window surface, output surface, pause flag and native context handle; a
     * native context of 0 means no native renderer exists.
     */
    protected VRRenderTarget mRenderTarget;

    public HYVRVideoRender(String description, String TAG) {
        super(TAG, description);
        YCLog.info(TAG, "VRVideoRender constructor" + description);
        // The render target and render thread are created in the constructor, so mRenderHandler is
        // non-null before any public method can post to it.
        mRenderTarget = new VRRenderTarget();
        createRenderThread();
    }

    @Override
    public void release() {
        YCLog.info(TAG, "VRVideoRender release" + mDescription);
        // Teardown happens asynchronously on the render thread; this returns before EGL is
        // released.
        releaseRenderThread();
    }

    @Override
    public void addOutputSurface(final HYOutputSurface outputSurface) {
        YCLog.info(TAG, "addOutputSurface:" + outputSurface + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAddOutputSurface(outputSurface);
            }
        });
    }

    @Override
    public void removeOutputSurface(final HYOutputSurface outputSurface) {
        YCLog.info(TAG, "removeOutputSurface enter permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + outputSurface + " compare with:" +mRenderTarget.mOutputSurface.surface + mDescription);
        // Only the surface currently being rendered to is removed; any other surface returns at
        // once without blocking.
        if (outputSurface.surface.equals(mRenderTarget.mOutputSurface.surface)) {
            // Set on the calling thread before posting, so the flag is raised immediately rather
            // than when the render thread reaches the removal.
            mRenderTarget.mPause = true;
            // render事件处理
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    HYVRVideoRender.this.handleRemoveOutputSurface(outputSurface);
                }
            });
            try {
                // Blocks the caller until the render thread releases a permit, which
                // handleRemoveOutputSurface does after tearing down the matching window surface;
                // an interrupt ends the wait early and is only logged.
                mRemoveSurfaceSem.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }
        YCLog.info(TAG, "removeOutputSurface leave permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + outputSurface + mDescription);
    }

    @Override
    public void setUseDoubleScreen(final boolean isUsed) {
        YCLog.info(TAG, "setUseDoubleScreen isUsed:" + isUsed + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cached first so the choice carries into the next native context created by
                // handleAddOutputSurface; it is forwarded now only when a context already exists.
                mUseDoubleScreen = isUsed;
                if (mRenderTarget.mNativeContext != 0) {
                    SetUseDoubleScreen(isUsed, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public void setUseAsteroid(final boolean isUsed) {
        YCLog.info(TAG, "setUseAsteroid isUsed:" + isUsed + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same cache-then-forward pattern as setUseDoubleScreen.
                mUseAsteroid = isUsed;
                if (mRenderTarget.mNativeContext != 0) {
                    SetUseAstroid(isUsed, mRenderTarget.mNativeContext);
                }

            }
        });
    }

    @Override
    public void setRotate(final float horizontalAngle, final float verticalAngle, final float angle) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + angle + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mHorizontalAngle = horizontalAngle;
                mVerticalAngle = verticalAngle;
                mAngle = angle;
                if (mRenderTarget.mNativeContext != 0) {
                    SetRotate(horizontalAngle, verticalAngle, angle, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public void setScale(final float scale) {
        YCLog.info(TAG, "setScale scale:" + scale + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mScale = scale;
                if (mRenderTarget.mNativeContext != 0) {
                    SetScale(scale, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public void setVRStyle(final HYConstant.VRStyle vrStyle) {
        YCLog.info(TAG, "setVRStyle style:" + vrStyle + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mStyle = vrStyle;
                if (mRenderTarget.mNativeContext != 0) {
                    // The enum's value field is what crosses into native code.
                    SetStyle(vrStyle.value, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    protected void destroyNativeRender(long nativeContext) {
        YCLog.info(TAG, "destroyNativeRender ctx:" + nativeContext + mDescription);
        // A zero handle means no native renderer was created, so there is nothing to free.
        if (nativeContext != 0) {
            ReleaseContext(nativeContext);
        }
    }

    private void createRenderThread() {
        YCLog.info(TAG, "createRenderThread" + mDescription);
        // Urgent-audio priority ranks above normal and display priority, so frame rendering is
        // scheduled ahead of ordinary work.
        mRenderThread = new HandlerThread("HYVRVideoRender", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                YCLog.info(TAG, "render thread uncaughtException" + mDescription);
                YCLog.info(TAG, YCLog.getExceptionString(ex) + mDescription);
            }
        });
        mRenderHandler = new Handler(mRenderThread.getLooper());
        // EGL setup is the first task queued, so it runs before any surface is added through the
        // same queue.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleSetupEGL();
            }
        });

    }

    private void releaseRenderThread() {

        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                // Queued behind earlier tasks, so pending surface and setting changes run first;
                // quitting the looper afterwards drops anything still queued and ends the thread.
                handleReleaseEGL();
                mRenderHandler.getLooper().quit();

            }
        });
    }


    private void handleSetupEGL() {
        YCLog.info(TAG, "handleSetupEGL" + mDescription);
        // Creates the EGL context with no shared context; every WindowSurface built later uses it.
        mEglCore = new EglCore(null, 2);
    }

    protected void handleReleaseEGL() {
        if (mRenderTarget.mWindowSurface != null) {
            // The window surface is made current first so the native renderer frees its GL
            // resources while its context is bound.
            mRenderTarget.mWindowSurface.makeCurrent();

            if (mRenderTarget.mNativeContext != 0) {
                destroyNativeRender(mRenderTarget.mNativeContext);
                mRenderTarget.mNativeContext = 0;
            }

            mRenderTarget.mWindowSurface.release();
            mRenderTarget.mWindowSurface = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        // The listener is told the renderer is gone only after every EGL object has been released.
        mRenderListener.onRenderDestroy();

        // Releasing a permit here also wakes a removeOutputSurface caller that is still waiting
        // when the thread shuts down.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleReleaseEGL permit:" + mRemoveSurfaceSem.availablePermits() + mDescription);
    }


    /**
     * Capture runs on the render thread, where the native context lives; the listener is called on
     * that thread and receives null when no native context exists or native capture returns
     * nothing.
     */
    protected void getScreenshot(final int width, final int height, final HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot w:" + width + " h:" + height + " listener:" + listener + mDescription);
        if (mRenderHandler != null) {
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = captureFrame(width, height);
                    listener.onScreenshot(bitmap);
                }
            });
        }

    }


    // 配置新的Surface
    protected void handleAddOutputSurface(HYOutputSurface outputSurface) {
        // 每次addOutputSurface都会导致之前的Surface丢失。故先关闭EGL surface
        mEglCore.makeNothingCurrent();
        // Releasing the old WindowSurface only after detaching the context avoids destroying a
        // surface that is still current.
        if (mRenderTarget.mWindowSurface != null) {
            mRenderTarget.mWindowSurface.release();

        }


        YCLog.info(TAG, "handleAddOutputSurface:" + outputSurface + " isFirstRender:" + mIsFirstRender + mDescription);

        // Surface and SurfaceTexture are the two accepted output types; anything else is logged
        // and the method returns before the render target is updated.
        if (outputSurface.surface instanceof Surface) {
            mRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (Surface) outputSurface.surface, false);
        }else if (outputSurface.surface instanceof SurfaceTexture) {
            mRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (SurfaceTexture) outputSurface.surface);
        }else {
            YCLog.error(TAG, "handleAddOutputSurface surface error:" + mRenderTarget.mOutputSurface + mDescription);
            return ;
        }

        // Recorded only after a window surface was built, then unpaused so rendering resumes on
        // the new surface.
        mRenderTarget.mOutputSurface = outputSurface;
        mRenderTarget.mPause   = false;

        // Create and configure the NativeRender
        mRenderTarget.mWindowSurface.makeCurrent();

        // The native context is created once and reused for later surfaces; only removal or
        // release destroys it.
        if (mRenderTarget.mNativeContext == 0) {
            mRenderTarget.mNativeContext = createNativeRender();
            YCLog.info(TAG, "handleAddOutputSurface createNativeRender:" + mRenderTarget.mNativeContext + mDescription);
        }

        // Pushes the new surface's size and scale mode before the cached view settings are
        // reapplied.
        outputSurfaceChanged(mRenderTarget);

        // These setters post fresh tasks rather than applying directly, so the cached settings
        // reach the native context after this task finishes, in this order.
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setRotate(mHorizontalAngle, mVerticalAngle, mAngle);
        setScale(mScale);
        setVRStyle(mStyle);
    }

    private void handleRemoveOutputSurface(HYOutputSurface outputSurface) {
        // The match is checked again on the render thread because a later addOutputSurface may
        // already have replaced the target surface.
        if (outputSurface.surface.equals(mRenderTarget.mOutputSurface.surface)
                && mRenderTarget.mWindowSurface != null) {

            mRenderTarget.mWindowSurface.makeCurrent();

            if (mRenderTarget.mNativeContext != 0) {
                destroyNativeRender(mRenderTarget.mNativeContext);
                mRenderTarget.mNativeContext = 0;
            }
            mRenderTarget.mWindowSurface.release();
            mRenderTarget.mWindowSurface = null;
        }

        // A permit is released even when nothing matched, so the caller blocked in
        // removeOutputSurface always wakes.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleRemoveOutputSurface permit:" + mRemoveSurfaceSem.availablePermits() + " srf:" + outputSurface + " compare with:" +mRenderTarget.mOutputSurface.surface + mDescription);
    }

    private void outputSurfaceChanged(VRRenderTarget renderTarget){
        // With no native context there is nothing to configure; handleAddOutputSurface creates one
        // before calling this.
        if (renderTarget.mNativeContext != 0) {
            HYOutputSurface outputSurface = renderTarget.mOutputSurface;
            // 设置帧宽高
            SizeChanged(outputSurface.width, outputSurface.height, renderTarget.mNativeContext);
            // 设置原始视频填屏的缩放模式
            SetScaleType(outputSurface.scaleMode.value, renderTarget.mNativeContext);
        }
    }

    /**
     * Subclasses return the handle of a new native renderer, created while the new window surface
     * is current; 0 is treated as no context.
     */
    protected abstract long createNativeRender();

    protected native void ReleaseContext(long nativeContext);



    private native void SizeChanged(int width, int height, long context);

    private native void SetUseDoubleScreen(boolean isUsed, long context);

    private native void SetUseAstroid(boolean isUsed, long context);

    private native void SetRotate(float horizontalAngle, float verticalAngle, float angle, long context);

    private native void SetScale(float scale, long context);

    private native void SetStyle(long style, long context);

    private native void SetScaleType(int scaleType, long context);



    /**
     * Returns null when no native context exists or native capture returns null; otherwise the
     * native buffer holds an 8-byte header of width and height followed by pixel data for an
     * ARGB_8888 bitmap.
     */
    public Bitmap captureFrame(int preferredWidth, int preferredHeight) {
        Bitmap bitmap = null;
        if (mRenderTarget.mNativeContext == 0) {
            YCLog.info(TAG, "capture frame context null" + mDescription);
        } else {

            ByteBuffer buffer = CaptureFrame(preferredWidth, preferredHeight, mRenderTarget.mNativeContext);
            if (buffer == null) {
                YCLog.info(TAG, "capture frame, frame struct null" + mDescription);
            } else {
                ((Buffer) buffer).rewind();
                byte b1[] = new byte[4];
                buffer.get(b1);
                // Assembles a little-endian 32-bit int from four bytes; for example bytes 0x80,
                // 0x07, 0x00, 0x00 give 0x80 | 0x0700 = 1920. Byte 2 is shifted to the top and
                // then unsigned-shifted down, which keeps its sign bit from spreading into higher
                // bits.
                int width = (b1[0] & 0xff) | ((b1[1] << 8) & 0xff00) // | 表示安位或
                        | ((b1[2] << 24) >>> 8) | (b1[3] << 24);
                buffer.get(b1);
                int height = (b1[0] & 0xff) | ((b1[1] << 8) & 0xff00) // | 表示安位或
                        | ((b1[2] << 24) >>> 8) | (b1[3] << 24);
                YCLog.info(TAG, "capture frame width:" + width + " height:" + height + mDescription);

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The copy starts at the buffer's current position, now just past the 8-byte
                // header, so only pixel bytes are read.
                bitmap.copyPixelsFromBuffer(buffer);

                // The bitmap holds its own copy of the pixels, so the native buffer is handed back
                // once the copy is done.
                ReleaseCaptureFrame(buffer);
            }
        }
        return bitmap;
    }

    @Override
    public boolean hasRenderTarget() {
        // True while a window surface exists, that is between a successful add and its removal or
        // release.
        return mRenderTarget.mWindowSurface != null;
    }


    private native ByteBuffer CaptureFrame(int width, int height,long context);

    private native void ReleaseCaptureFrame(ByteBuffer buffer);

    /**
     * Extends the shared render target state with the native renderer handle; 0 means none.
     */
    class VRRenderTarget extends HYRenderTarget {
        long mNativeContext = 0;
    }
}
