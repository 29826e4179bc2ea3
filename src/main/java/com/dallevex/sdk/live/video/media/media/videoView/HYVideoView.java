/*
 * A GLSurfaceView that shows video by handing nearly every call to an HYRender, which init creates
 * and installs as the GL renderer. Until init runs, most methods check for a null renderer and do
 * nothing. Render type and video style are the exceptions: they are kept in fields, so values set
 * before init are applied when the renderer is built. start/resume and stop/pause pause or resume
 * the GL thread together with the renderer. Rotation, offset and frame capture are posted through
 * queueEvent so they run on the GL thread.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.HYRender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class HYVideoView extends GLSurfaceView implements IVideoView {

    /**
     * Created only in init and null before it, which is why most methods below check it first.
     */
    private HYRender mRender;
    /**
     * Kept so init can build the renderer with a type chosen earlier; setRenderType and
     * switchRenderType both write it.
     */
    private int mRenderType;
    /**
     * Holds a style set before init so init can pass it to the renderer once it exists; 0 until
     * set.
     */
    private long mVideoStyle = 0;

    public HYVideoView(Context context) {
        super(context);
    }

    @Override
    public void init(boolean enableHardDecode) {
        // The renderer is built first because setRenderer and the context factory's destroy
        // callback below both use it.
        mRender = new HYRender(this, enableHardDecode, mRenderType);

        // Requests an OpenGL ES 2.0 context; GLSurfaceView only accepts this before setRenderer is
        // called.
        setEGLContextClientVersion(2);

        // A custom factory lets the renderer release its GL resources before the context itself is
        // destroyed.
        setEGLContextFactory(new EGLContextFactory() {
            // EGL attribute key for the client API version, which EGL10 has no constant for.
            private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                YCLog.info(TAG, "createContext");

                // Pairs the version key with 2 to match the ES 2 request and ends the list with
                // EGL_NONE; no shared context is passed.
                int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
                return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                YCLog.info(TAG, "destroyContext");
                // The renderer is told first, while the context still exists, so its GL objects
                // are freed against a live context.
                if (mRender != null) {
                    mRender.onGLContextDestroy();
                }
                // A failed destroy is only logged; the callback still returns normally.
                if (!egl.eglDestroyContext(display, context)) {
                    YCLog.error(TAG, "display:" + display + " context: " + context);
                }
            }
        });
        // Attaching the renderer starts the GL thread; the stored style is pushed afterwards
        // because calls made before init only recorded it.
        setRenderer(mRender);
        mRender.setVideoStyle(mVideoStyle);
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mRender.getRenderAgent();
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {
        mRender.setLifeCycleCallback(callback);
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
    public void onPause() {
        YCLog.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        YCLog.info(TAG, "onResume");
        super.onResume();
    }

    public void setRenderListener(IRenderListener listener) {
        if (mRender != null) {
            mRender.setRenderListener(listener);
        }
    }

    public void start() {
        // The GL thread is resumed before the renderer starts; stop below does the reverse order,
        // pausing the thread first.
        super.onResume();
        if (mRender != null) {
            mRender.start();
        }
    }

    public void stop() {
        super.onPause();
        if (mRender != null) {
            mRender.stop();
        }
    }

    public boolean needConsumeFrame() {
        // Reports false when no renderer exists yet.
        return mRender != null ? mRender.needConsumeFrame() : false;
    }

    @Override
    public void consumeFrame() {
        if (mRender != null) {
            mRender.consumeFrame();
        }
    }

    public void resume() {
        YCLog.info(TAG, "resume");
        super.onResume();
        if (mRender != null) {
            mRender.resume();
        }
    }

    public void pause() {
        YCLog.info(TAG, "pause");
        super.onPause();
        if (mRender != null) {
            mRender.pause();
        }
    }

    public boolean isPlaying() {
        // False without a renderer or notifier; otherwise true only when the shared play state is
        // PLAY_BEGIN.
        return mRender != null && mRender.getPlayNotify() != null ? mRender.getPlayNotify().isPlaying() : false;
    }

    public MediaState.PlayState getMediaPlayState() {
        // Before init a new loading state is returned each call rather than the notifier's shared
        // instance.
        return mRender != null ? mRender.getPlayNotify().getPlayState() : new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YCLog.info(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Forwards both new and old sizes to the renderer; changes before init are ignored.
        if (mRender != null) {
            mRender.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release");
        mRender.release();
    }

    public void setOnPlayStateChangedListener(IPlayListener listener) {
        if (mRender != null) {
            mRender.getPlayNotify().setPlayListener(listener);
        }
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
    public void setParentSize(int width, int height) {
    }

    @Override
    public void setPortrait(boolean portrait) {
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        if (mRender != null) {
            mRender.setVideoScaleType(type);
        }
    }

    @Override
    public void setScale(float scale) {
        mRender.setScale(scale);
    }

    @Override
    public void setVideoRotate(float rotate) {
        mRender.setVideoRotate(rotate);
    }

    @Override
    public void setRotate(final float x, final float y, final float z) {
        // Runs on the GL thread so the renderer changes rotation between frames; the event is
        // discarded before init.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.setRotate(x, y, z);
            }
        });
    }

    @Override
    public void setVideoOffset(final int left, final int right, final int top, final int buttom) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.setVideoOffset(left, right, top, buttom);
            }
        });
    }

    @Override
    public void captureFrame(final int preferredWidth, final int preferredHeight,
            final IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // Capture runs on the GL thread, where the renderer's context is current.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.captureFrame(preferredWidth, preferredHeight, captureFrameCallback);
            }
        });
    }

    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void switchHardwareDecode(boolean enableHardDecode, boolean force) {
        mRender.setDecodeWay(enableHardDecode, force);
    }

    /**
     * 切换渲染方式
     */
    @Override
    public void setRenderType(int type) {
        // Stored even without a renderer so init creates the renderer with this type.
        mRenderType = type;
        if (mRender != null) {
            mRender.setRenderType(type);
        }
    }

    @Override
    public void setVideoStyle(long mode){
        mVideoStyle = mode;
        if (mRender != null) {
            mRender.setVideoStyle(mVideoStyle);
        }
    }

    @Override
    public void switchRenderType(int type){
        // Only updates the stored type, which the renderer reads when init creates it.
        mRenderType = type;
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

    // Events are only queued once the renderer has been created.
    @Override
    public void queueEvent(Runnable r) {
        // Calls made before init are lost, not deferred until the renderer appears.
        if (mRender != null) {
            super.queueEvent(r);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } catch (Exception e) {
            YCLog.error(TAG, e);
        }
    }

    @Override
    public int getVideoWidth() {
        // Width of the renderer's frame buffer, or 0 while the renderer, its implementation or the
        // buffer is null.
        return mRender != null && mRender.getRenderImpl() != null && mRender.getRenderImpl().getFrameBuffer() != null
                ? mRender.getRenderImpl().getFrameBuffer().getWidth() : 0;
    }

    @Override
    public int getViedoHeight() {
        // Same null chain as the width, returning the frame buffer height or 0.
        return mRender != null && mRender.getRenderImpl() != null && mRender.getRenderImpl().getFrameBuffer() != null
                ? mRender.getRenderImpl().getFrameBuffer().getHeight() : 0;
    }

    private static final String TAG = "[KWMediaModule]Render";
}
