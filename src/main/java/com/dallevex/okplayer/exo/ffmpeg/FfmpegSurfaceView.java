/*
 * GLSurfaceView that draws decoded FFmpeg video frames with FfmpegGLRenderer, redrawing only on
 * request. The custom context factory sets mContextActive while an EGL context exists and tears
 * down the renderer when it goes. setOutputBuffer checks that flag: with a context it passes the
 * frame to the renderer and requests a draw, and without one it returns the frame to its decoder.
 */
package com.dallevex.okplayer.exo.ffmpeg;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dallevex.okplayer.PLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class FfmpegSurfaceView extends GLSurfaceView {

    private boolean mContextActive = false;

    public FfmpegSurfaceView(Context context) {
        this(context, null);
    }

    public FfmpegSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the EGL context across onPause, so the renderer's resources survive a pause and
        // resume.
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setEGLContextFactory(mEGLContextFactory);
        setRenderer(mRenderer);
        // Frames are drawn only when setOutputBuffer calls requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private EGLContextFactory mEGLContextFactory = new EGLContextFactory() {
        private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {

            PLog.e("FfmpegSurfaceView", "createContext");
            int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };

            // Frames passed to setOutputBuffer from this point go to the renderer.
            mContextActive = true;
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // The renderer is destroyed before eglDestroyContext, while the context still exists.
            mContextActive = false;
            mRenderer.destroy();
            if(!egl.eglDestroyContext(display, context)){

            }
            PLog.e("FfmpegSurfaceView", "destroyContext");
        }
    };

    private final FfmpegGLRenderer mRenderer = new FfmpegGLRenderer();


    /**
     * Without a live context the frame cannot be drawn, so it is released back to its decoder.
     */
    public void setOutputBuffer(FfmpegVideoOutputBuffer outputBuffer) {
        if (mContextActive) {
            mRenderer.setFrame(outputBuffer);
            requestRender();
        } else {
            if (outputBuffer != null) {
                // The context has been destroyed while we were holding a frame that we can no
                // longer render.
                outputBuffer.release();
            }
        }
    }

    public void setDisable(boolean disable){
        mRenderer.setDisable(disable);
    }



    @Override
    public void onPause() {
        super.onPause();
        PLog.e(this,"onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        PLog.e(this,"onResume");
    }

}
