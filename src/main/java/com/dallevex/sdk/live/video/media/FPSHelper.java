/*
 * Each constant keeps its own frame-rate counter. countFps is a no-op unless the shared isOpen
 * flag is set.
 */
package com.dallevex.sdk.live.video.media;

public enum  FPSHelper {
    OMX,
    SOFT,
    BARRAGE;

    static public boolean isOpen = false;
    private int mFps = 0;
    private int mCount = 0;
    private long mLastTime = 0l;

    public int getFps() {
        return mFps;
    }

    public void countFps() {
        if (isOpen) {
            ++mCount;

            long cur = System.currentTimeMillis();
            // mLastTime starts at 0, so the first counted call publishes 1 straight away. After
            // that, mFps is refreshed about once per second.
            if (cur - mLastTime > 1000l) {
                mFps = mCount;
                mCount = 0;
                mLastTime = cur;
            }
        }
    }
}
