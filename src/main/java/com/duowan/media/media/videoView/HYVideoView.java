/*
 * Shows video in a GLSurfaceView whose renderer is an HYRender, forwarding almost every control
 * call to that renderer. init builds the renderer from the render type stored so far, sets an
 * OpenGL ES 2 context factory, installs the renderer and replays the stored video style. Playback
 * start, stop, pause and resume also resume or pause the GLSurfaceView's render thread before
 * reaching the renderer. Rotation, offset and frame capture are queued onto the GL thread, and
 * queueEvent drops them while no renderer exists.
 */
package com.duowan.media.media.videoView;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.Reflect;
import com.duowan.media.api.IPlayListener;
import com.duowan.media.api.IVideoPlayer;
import com.duowan.media.api.MediaState;
import com.duowan.media.media.proxy.RenderAgent;
import com.duowan.media.media.videoView.HYVideo.HYRender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class HYVideoView extends GLSurfaceView implements IVideoView {

    private static final String TAG = "[KWMediaModule]Render";

    private Context mContext;
    private HYRender mRender;
    /**
     * Read only by init, so a change made through switchRenderType applies only to a renderer
     * built later.
     */
    private int mRenderType;
    /**
     * Kept so a style set before init is still applied once the renderer exists.
     */
    private long mVideoStyle = 0;

    public HYVideoView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void init(boolean enableHardDecode) {
        mRender = new HYRender(this, enableHardDecode, mRenderType);
        // GLSurfaceView requires the client version and context factory to be set before
        // setRenderer; calling them afterwards throws.
        setEGLContextClientVersion(2);
        setEGLContextFactory(new GLSurfaceView.EGLContextFactory() {
            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                KLog.info(TAG, "createContext");
                // Creates an ES 2 context that shares with no other context.
                return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE
                });
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                KLog.info(TAG, "destroyContext");
                // The renderer is told first, while the context it used still exists.
                if (mRender != null) {
                    mRender.onGLContextDestroy();
                }
                // A failed destroy is only logged.
                if (!egl.eglDestroyContext(display, context)) {
                    KLog.error(TAG, "display:" + display + " context: " + context);
                }
            }
        });
        setRenderer(mRender);
        mRender.setVideoStyle(this.mVideoStyle);
        // Test environments also turn on the framework's GL debug logging.
        if (ArkValue.isTestEnv()) {
            enableDebugGL();
        }
    }

    private void enableDebugGL() {
        enableStaticField("LOG_ATTACH_DETACH");
        enableStaticField("LOG_THREADS");
        enableStaticField("LOG_PAUSE_RESUME");
        enableStaticField("LOG_SURFACE");
        enableStaticField("LOG_RENDERER");
        enableStaticField("LOG_EGL");
    }

    private void enableStaticField(String name) {
        try {
            // Sets the named static flag on the superclass by reflection; a missing field or
            // denied access is logged and skipped.
            Reflect.on(this.getClass().getSuperclass()).set(name, true);
        } catch (Exception e) {
            KLog.error(TAG, "enableStaticField failed", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        KLog.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        KLog.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public RenderAgent getRenderAgent() {
        // Needs init to have created the renderer.
        return mRender.getRenderAgent();
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        mRender.setLifeCycleCallback(lifeCycleCallback);
    }

    @Override
    public void start() {
        // The GL thread is resumed before the renderer starts; stop likewise pauses it before the
        // renderer stops.
        super.onResume();
        if (mRender != null) {
            mRender.start();
        }
    }

    @Override
    public void stop() {
        super.onPause();
        if (mRender != null) {
            mRender.stop();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        if (mRender != null) {
            return mRender.needConsumeFrame();
        }
        return false;
    }

    @Override
    public void consumeFrame() {
        if (mRender != null) {
            mRender.consumeFrame();
        }
    }

    @Override
    public void resume() {
        KLog.info(TAG, "resume");
        super.onResume();
        if (mRender != null) {
            mRender.resume();
        }
    }

    @Override
    public void pause() {
        KLog.info(TAG, "pause");
        super.onPause();
        if (mRender != null) {
            mRender.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        // False when there is no renderer or no play notifier yet.
        return mRender != null ? (mRender.getPlayNotify() != null ? mRender.getPlayNotify().isPlaying() : false) : false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Before init a fresh loading state is returned instead of the renderer's.
        return mRender != null ? mRender.getPlayNotify().getPlayState() : new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.info(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mRender != null) {
            // Forwarded only once init has created the renderer.
            mRender.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void release() {
        KLog.info(TAG, "release");
        mRender.release();
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener playListener) {
        if (mRender != null) {
            mRender.getPlayNotify().setPlayListener(playListener);
        }
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        if (mRender != null) {
            mRender.setVideoScaleType(type);
        }
    }

    @Override
    public void setScale(final float scale) {
        // Unlike rotation and offset, scale and video rotation go straight to the renderer on the
        // calling thread.
        mRender.setScale(scale);
    }

    @Override
    public void setVideoRotate(final float degree) {
        mRender.setVideoRotate(degree);
    }

    @Override
    public void setRotate(final float x, final float y, final float z) {
        // Queued so the renderer applies it on the GL thread.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.setRotate(x, y, z);
            }
        });
    }

    @Override
    public void setVideoOffset(final int horizontalOffset, final int verticalOffset, final int horizontalRotation, final int verticalRotation) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.setVideoOffset(horizontalOffset, verticalOffset, horizontalRotation, verticalRotation);
            }
        });

    }

    @Override
    public void setPortrait(boolean portrait) {

    }

    @Override
    public void captureFrame(final int width, final int height, final IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The renderer's capture runs on the GL thread, so the callback is reached from
                // there.
                mRender.captureFrame(width, height, captureFrameCallback);
            }
        });
    }

    @Override
    public void enableHardwareDecode(boolean enable) {
    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean complete) {
        // Passes both flags unchanged to the renderer's decode-way switch.
        mRender.setDecodeWay(enableHardDecode, complete);
    }

    @Override
    public void setRenderType(int type) {
        // Stored for a later init and forwarded at once if a renderer already exists.
        mRenderType = type;
        if (mRender != null) {
            mRender.setRenderType(type);
        }
    }

    @Override
    public void setVideoStyle(long vtyle) {
        mVideoStyle = vtyle;
        if (mRender != null) {
            mRender.setVideoStyle(vtyle);
        }
    }

    @Override
    public void switchRenderType(int type) {
        mRenderType = type;
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeRelease() {

    }

    @Override
    public void setParentSize(int width, int height) {

    }

    @Override
    public void setUseDoubleScreen(boolean isUsed) {
        if (mRender != null) {
            mRender.setUseDoubleScreen(isUsed);
        }
    }

    @Override
    public void setUseAsteroid(boolean isUsed) {
        if (mRender != null) {
            mRender.setUseAsteroid(isUsed);
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        // Before init the runnable is dropped instead of being handed to the GL thread.
        if (mRender != null) {
            super.queueEvent(r);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Any Exception from the superclass finalizer is logged rather than propagated.
        try {
            super.finalize();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }
}
