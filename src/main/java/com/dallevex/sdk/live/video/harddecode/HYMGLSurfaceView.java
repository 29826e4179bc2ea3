/*
 * A GLSurfaceView that hosts an HYMGLSurfaceViewRender. It asks for an OpenGL ES 2 context,
 * redraws continuously, and forwards scale and offset settings to the renderer, with offsets
 * queued onto the GL thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

@SuppressLint("ViewConstructor")
public class HYMGLSurfaceView extends GLSurfaceView implements HYMVideoView{
    private HYConstant.ScaleMode mScaleType = HYConstant.ScaleMode.AspectFit;
    private HYMGLSurfaceViewRender mRender;
    private String mDescription;

    public HYMGLSurfaceView(String tag, Context context, HYMGLSurfaceViewRender render) {
        super(context);
        mDescription = tag;
        mRender = render;
        init();
    }

    /**
     * Version, context factory and renderer are set in this order because GLSurfaceView rejects
     * the first two once setRenderer has been called.
     */
    public void init() {
        setEGLContextClientVersion(2);
        setEGLContextFactory(new EGLContextFactory() {
            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                // EGL_CONTEXT_CLIENT_VERSION = 2
                int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
                return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            }

            // When the GL thread drops its context, the renderer is told and released before the
            // EGL context itself is destroyed.
            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                if (mRender != null) {
                    mRender.onGLContextDestroy();
                    mRender.release();
                }
                egl.eglDestroyContext(display, context);
            }
        });
        mRender.setVideoScaleMode(mScaleType);
        setRenderer(mRender);
        // Continuous mode makes onDrawFrame run every frame, and that is how the renderer polls
        // its frame buffer for new video.
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener surfaceListener) {
        //HYMGLSurfaceView 不需要该接口
    }

    @Override
    public void setParentSize(int width, int height) {
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode scale) {
        mScaleType = scale;
        if (mRender != null) {
            mRender.setVideoScaleMode(scale);
        }
    }

    @Override
    public void setVideoOffset(final int left, final int right, final int top, final int bottom) {
        // Queued so that the offset changes on the GL thread; setVideoScaleMode above instead
        // calls into the renderer on the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mRender != null) {
                    mRender.setVideoOffset(left,right,top,bottom);
                }
            }
        });
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // Events are dropped rather than queued when no renderer was given.
        if (mRender != null) {
            super.queueEvent(runnable);
        }
    }
}
