package com.dallevex.sdk.live.video.harddecode;

// Stand-in for the hardware renderer's offscreen GL set-up (a GPU device): an EGL core without a
// GPU, the decoder's input SurfaceTexture and Surface on texture 0, and a frame drawer that draws
// nothing.

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.utils.YCLog;

class HYMOffscreenSurface {

    private static final String TAG = "HYMOffscreenSurface";

    /** Draws a texture over the whole current surface; without a GPU, nothing is drawn. */
    static class FullFrameRect {
        void drawFrame(int textureId, float[] transform, int flags) {
        }
    }

    final EglCore mEglCore;
    final EGLSurface mEglOffscreenSurface = null;
    final int mInputTextureId = 0;
    final SurfaceTexture mInputSurfaceTexture;
    final Surface mInputSurface;
    final FullFrameRect mFullFrameRect = new FullFrameRect();
    private final String mDescription;

    HYMOffscreenSurface(String description) {
        mDescription = description;
        mEglCore = new EglCore(null, 2);
        mEglCore.makeCurrent(mEglOffscreenSurface);
        mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
        mInputSurface = new Surface(mInputSurfaceTexture);
        YCLog.info(TAG, "created" + mDescription);
    }

    void release() {
        mInputSurface.release();
        mInputSurfaceTexture.release();
        mEglCore.release();
        YCLog.info(TAG, "released" + mDescription);
    }
}
