package com.dallevex.sdk.live.gles;

// Stand-in for the EGL display and context of the engine's renderers (a GPU device): it keeps the
// shared context, flags and current surface, and creates nothing on a GPU.

import android.opengl.EGLContext;
import android.opengl.EGLSurface;

/**
 * An EGL context; flags as given by the renderers (1: recordable, 2: GLES3 tried first).
 */
public class EglCore {

    private final EGLContext mSharedContext;
    private final int mFlags;
    private Object mCurrentSurface;
    private boolean mReleased;

    public EglCore(EGLContext sharedContext, int flags) {
        mSharedContext = sharedContext;
        mFlags = flags;
    }

    public void makeCurrent(EGLSurface surface) {
        mCurrentSurface = surface;
    }

    void makeCurrent(WindowSurface surface) {
        mCurrentSurface = surface;
    }

    public void makeNothingCurrent() {
        mCurrentSurface = null;
    }

    boolean isCurrent(Object surface) {
        return !mReleased && surface != null && mCurrentSurface == surface;
    }

    public void release() {
        mCurrentSurface = null;
        mReleased = true;
    }

    @Override
    public String toString() {
        return "EglCore{flags=" + mFlags + ", shared=" + (mSharedContext != null) + ", released=" + mReleased + '}';
    }
}
