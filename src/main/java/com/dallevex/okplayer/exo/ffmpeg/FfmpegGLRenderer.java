/*
 * Holds at most one pending decoded frame between the decoder side, which calls setFrame, and the
 * GL thread, which runs onDrawFrame. Both sides lock the renderer, so a held frame is released by
 * one side only. A newer frame replaces and releases an older one that is still pending, and
 * destroy releases whatever is left.
 */
package com.dallevex.okplayer.exo.ffmpeg;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the soft decoder's YUV frames on a GLSurfaceView. Renderer stand-in: it clears the view
 * and gives each frame back (no YUV shader is drawn).
 */
class FfmpegGLRenderer implements GLSurfaceView.Renderer {
    private FfmpegVideoOutputBuffer mPendingFrame;
    private boolean mDisable;

    synchronized void setFrame(FfmpegVideoOutputBuffer frame) {
        // Setting the same frame again must not release it, hence the identity check.
        if (mPendingFrame != null && mPendingFrame != frame) {
            mPendingFrame.release();
        }
        mPendingFrame = frame;
    }

    synchronized void setDisable(boolean disable) {
        mDisable = disable;
    }

    synchronized void destroy() {
        setFrame(null);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (this) {
            if (mPendingFrame != null) {
                mPendingFrame.release();
                mPendingFrame = null;
            }
        }
    }
}
