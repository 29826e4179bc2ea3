/*
 * Wraps one VideoRenderBase implementation, chosen by render type and decode mode, and forwards
 * the GLSurfaceView renderer callbacks and IRenderController calls to it. setDecodeWay builds a
 * replacement on the caller's thread and parks the old one in mBakupRender. It then queues
 * mChangeRender on the GL thread, which releases the old one and, if a GL context exists, replays
 * the surface-created and surface-changed callbacks on the new one. onDrawFrame skips drawing
 * while that swap is pending or after release. Surface size, context presence, video style, render
 * type and the lifecycle callback are cached so that each new implementation can be brought up to
 * the same state.
 */
package com.duowan.media.media.videoView.HYVideo;

import android.opengl.GLSurfaceView;

import com.duowan.ark.ArkUtils;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.duowan.media.api.IRenderController;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.media.proxy.RenderAgent;
import com.duowan.media.media.videoView.HYVideo.omx.GLVideoRender;
import com.duowan.media.media.videoView.HYVideo.soft.GLHYSoftRender;
import com.duowan.media.media.videoView.HYVideo.vr.omx.VROMXRender;
import com.duowan.media.media.videoView.HYVideo.vr.soft.VRHYSoftRender;
import com.duowan.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HYRender implements GLSurfaceView.Renderer, IRenderController {
    private final static String TAG = "HYRender";
    /**
     * Held weakly; GL-thread work is queued only while the view can still be reached.
     */
    private WeakReference<GLSurfaceView> mSurfaceView;
    /**
     * Volatile because the GL thread reads it in onDrawFrame while setDecodeWay replaces it from
     * another thread.
     */
    private volatile VideoRenderBase mRenderImpl;
    /**
     * Non-null only between setDecodeWay and the run of mChangeRender on the GL thread, and
     * onDrawFrame draws nothing during that window.
     */
    private volatile VideoRenderBase mBakupRender;
    private PlayNotify mPlayNotify;
    private RenderAgent.LifeCycleCallback mLifeCycleCallback;

    private boolean mEnableHardDecode;
    /**
     * Set in onSurfaceCreated and cleared in onGLContextDestroy; it decides whether mChangeRender
     * replays the surface callbacks.
     */
    private boolean mHasGLContext;
    /**
     * The value 2 selects GLVideoRender or GLHYSoftRender in createRenderImpl; any other value
     * selects the VR pair.
     */
    private int mRenderType = 2;
    /**
     * Cached so that createRenderImpl can reapply it to every new implementation.
     */
    private long mVideoStyle = 0;
    /**
     * Width and height come from the last onSurfaceChanged and are replayed on a replacement
     * renderer.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private AtomicBoolean mReleased = new AtomicBoolean(false);


    public PlayNotify getPlayNotify() {
        return mPlayNotify;
    }

    public HYRender(GLSurfaceView surfaceView, boolean enableHardDecode, int renderType) {
        mSurfaceView = new WeakReference<GLSurfaceView>(surfaceView);
        mEnableHardDecode = enableHardDecode;
        mRenderType = renderType;
        mPlayNotify = new PlayNotify();
        createRenderImpl();
    }

    /**
     * Chooses one of four classes from the type and the decode flag. For example, type 2 with hard
     * decode gives GLVideoRender, and type 5 with soft decode gives VRHYSoftRender. It then
     * initialises the chosen object and applies the cached style, the cached type and the shared
     * PlayNotify.
     */
    private void createRenderImpl() {
        if (mRenderType == 2) {
            if (mEnableHardDecode) {
                mRenderImpl = new GLVideoRender(mSurfaceView);
            } else {
                mRenderImpl = new GLHYSoftRender(mSurfaceView);
            }
        }else{
            if (mEnableHardDecode) {
                mRenderImpl = new VROMXRender(mSurfaceView);
            }else{
                mRenderImpl = new VRHYSoftRender(mSurfaceView);
            }
        }
        mRenderImpl.init();
        mRenderImpl.setVideoStyle(mVideoStyle);
        mRenderImpl.setRenderType(mRenderType);
        mRenderImpl.setPlayNotify(mPlayNotify);
        // Clearing the flag here means a decode switch after release lets onDrawFrame draw again.
        mReleased.set(false);
    }

    /**
     * The callback is remembered so that setDecodeWay can attach it to each replacement's agent.
     */
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        mRenderImpl.getRenderAgent().setLifeCycleCallback(lifeCycleCallback);
        mLifeCycleCallback = lifeCycleCallback;
    }

    /**
     * Runs on the GL thread and holds the same lock as setDecodeWay, so it never sees a half-built
     * swap.
     */
    private Runnable mChangeRender = new Runnable() {
        @Override
        public void run() {
            synchronized (HYRender.this) {
                if (mBakupRender != null) {
                    mBakupRender.release();
                }
                if (mHasGLContext) {
                    // The replay passes null for the GL, config and gl arguments and uses the
                    // cached width and height.
                    mRenderImpl.onSurfaceCreated(null, null);
                    mRenderImpl.onSurfaceChanged(null, mWidth, mHeight);
                }
                // Clearing the backup is what allows onDrawFrame to start drawing with the new
                // implementation.
                mBakupRender = null;
            }
        }
    };

    public void setDecodeWay(boolean enableHardDecode, boolean isSwitchHardDecode) {
        // Returns early when the mode is unchanged, unless isSwitchHardDecode forces a rebuild.
        if (mEnableHardDecode == enableHardDecode && !isSwitchHardDecode) return;
        // The current agent is released before taking the lock and before the replacement is
        // built.
        getRenderAgent().release();
        synchronized (this) {
            mEnableHardDecode = enableHardDecode;
            // With no swap pending, the current implementation becomes the backup. Otherwise the
            // older backup is kept for mChangeRender.
            if (mBakupRender == null) {
                mBakupRender = mRenderImpl;
            } else {
                // An earlier swap is still pending; the renderer it built is freed on the GL thread.
                final VideoRenderBase skipped = mRenderImpl;
                GLSurfaceView view = mSurfaceView.get();
                if (view != null) {
                    view.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            skipped.release();
                        }
                    });
                }
            }
            createRenderImpl();
            // Reattaches the remembered lifecycle callback, because the new implementation has its
            // own agent.
            mRenderImpl.getRenderAgent().setLifeCycleCallback(mLifeCycleCallback);
        }
        // Each call queues its own mChangeRender. If two calls happen before the GL thread runs,
        // the first run releases the backup and clears it, and the second run finds null and only
        // replays.
        if (mSurfaceView.get() != null) {
            mSurfaceView.get().queueEvent(mChangeRender);
        }
    }

    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (mRenderImpl != null) {
            mRenderImpl.onSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    /**
     * Sets the flag first so that onDrawFrame stops at once, then releases the agent on the
     * caller's thread.
     */
    public void release() {
        mReleased.set(true);
        getRenderAgent().release();
        // the render itself is released on the GL thread
        GLSurfaceView view = mSurfaceView.get();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Reads mRenderImpl when the task runs on the GL thread, not when it was
                    // queued.
                    mRenderImpl.release();
                }
            });
        }
    }

    /**
     * Delegates to the current implementation, so after setDecodeWay this returns the
     * replacement's agent.
     */
    public RenderAgent getRenderAgent() {
        return mRenderImpl.getRenderAgent();
    }

    public void onGLContextDestroy() {
        // With the flag cleared, later swaps skip the surface replay.
        mHasGLContext = false;
        mRenderImpl.onGLContextDestroy();
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        // Only Overspread and ClipOverspread are mapped; every other type, Original included,
        // falls back to Fit.
        Image.ScaleType scaleType = Image.ScaleType.Fit;
        switch (type) {
            case Overspread:
                scaleType = Image.ScaleType.Overspread;
                break;
            case ClipOverspread:
                scaleType = Image.ScaleType.ClipOverspread;
                break;
        }
        mRenderImpl.setVideoScaleType(scaleType);
    }

    @Override
    public void setVideoRotate(float videoRotate) {
        mRenderImpl.setVideoRotate(videoRotate);
    }

    @Override
    public void setRotate(float angleX, float angleY, float angleZ) {
        mRenderImpl.setRotate(angleX, angleY, angleZ);
    }

    @Override
    public void setScale(float scale) {
        mRenderImpl.setScale(scale);
    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
        mRenderImpl.setVideoOffset(left, right, top, buttom);
    }

    @Override
    public void captureFrame(int frameWidth, int frameHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        mRenderImpl.captureFrame(frameWidth, frameHeight, captureFrameCallback);
    }

    @Override
    public void setUseDoubleScreen(boolean use) {
        mRenderImpl.setUseDoubleScreen(use);
    }

    @Override
    public void setUseAsteroid(boolean use) {
        mRenderImpl.setUseAsteroid(use);
    }

    @Override
    public void setVideoStyle(long videoStyle) {
        // Cached in addition to being forwarded, so that createRenderImpl reapplies it after a
        // decode switch.
        mVideoStyle = videoStyle;
        mRenderImpl.setVideoStyle(videoStyle);
    }

    @Override
    public void setRenderType(int renderType) {
        // Updates only the current object; the choice of implementation class changes only at the
        // next createRenderImpl.
        mRenderType = renderType;
        mRenderImpl.setRenderType(renderType);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The context is recorded before forwarding, so that a swap queued later knows to replay.
        mHasGLContext = true;
        mRenderImpl.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mRenderImpl.onSurfaceChanged(gl, width, height);
        // Stored after forwarding; mChangeRender replays these values.
        mHeight = height;
        mWidth = width;
    }

    //添加保护，需要保证不再对其他接口进行任何操作。

    @Override
    public void onDrawFrame(GL10 gl) {
        // Skips drawing after release and while a renderer swap is pending; exceptions and errors
        // are caught so one bad frame does not kill the GL thread, while debug builds still crash.
        VideoRenderBase render = mRenderImpl;
        // The implementation was read once into a local, so a swap from another thread cannot
        // change the object used mid-frame.
        if (!mReleased.get() && mBakupRender == null) {
            try {
                render.onDrawFrame(gl);
            } catch (Exception e) {
                e.printStackTrace();
                ArkUtils.crashIfDebug("[%s]onDrawFrame exception %s", TAG, e.getMessage());
            } catch (Error e) {
                e.printStackTrace();
                ArkUtils.crashIfDebug("[%s]onDrawFrame exception %s", TAG, e.getMessage());
            }
        }
    }

    @Override
    public void pause() {
        if (mRenderImpl != null) {
            mRenderImpl.pause();
        }
    }

    @Override
    public void resume() {
        if (mRenderImpl != null) {
            mRenderImpl.resume();
        }
    }

    @Override
    public void start() {
        if (mRenderImpl != null) {
            mRenderImpl.start();
        }
    }

    @Override
    public void stop() {
        if (mRenderImpl != null) {
            mRenderImpl.stop();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        // Reports false when no implementation exists.
        return mRenderImpl != null ? mRenderImpl.needConsumeFrame() : false;
    }

    @Override
    public void consumeFrame() {
        if (mRenderImpl != null) {
            mRenderImpl.consumeFrame();
        }
    }

    /**
     * Portrait changes have no effect on this renderer.
     */
    @Override
    public void setPortrait(boolean portrait) {

    }
}
