package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.gles.WindowSurface;

/**
 * One output a renderer draws to: its window surface, the output it was made for, whether
 * drawing to it is paused, and the viewport the video takes in it.
 */
class HYRenderTarget {
    WindowSurface mWindowSurface;
    HYOutputSurface mOutputSurface;
    boolean mPause;
    int mViewX;
    int mViewY;
    int mViewWidth;
    int mViewHeight;
}
