package com.dallevex.sdk.live.gles;

// Stand-in for an EGL window surface over a Surface or SurfaceTexture (a GPU device): it keeps
// its target, the last presentation time and how many frames were swapped, and draws nothing.

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class WindowSurface {

    private final EglCore mEglCore;
    private Object mTarget;
    private final boolean mReleaseSurface;
    private long mPresentationTimeNs;
    private long mSwapCount;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mEglCore = eglCore;
        mTarget = surface;
        mReleaseSurface = releaseSurface;
    }

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        mEglCore = eglCore;
        mTarget = surfaceTexture;
        mReleaseSurface = false;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(this);
    }

    /** @return whether the frame went to a current, unreleased surface. */
    public boolean swapBuffers() {
        if (mTarget == null || !mEglCore.isCurrent(this)) {
            return false;
        }
        mSwapCount++;
        return true;
    }

    public void setPresentationTime(long nsecs) {
        mPresentationTimeNs = nsecs;
    }

    /** Releases the Surface too when this surface was made to own it. */
    public void release() {
        if (mReleaseSurface && mTarget instanceof Surface) {
            ((Surface) mTarget).release();
        }
        mTarget = null;
    }

    @Override
    public String toString() {
        return "WindowSurface{" + mTarget + ", swapped=" + mSwapCount + ", pts=" + mPresentationTimeNs + '}';
    }
}
