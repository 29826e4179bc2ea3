/*
 * Measures frame rate by counting frames and recomputing frames per second each time the
 * configured interval has passed; initCounting must run first to set the interval and the start
 * time.
 */
package com.dallevex.sdk.live.utils;

public class FpsCounter {
    private long mIntervalInMilliSecs;
    private long t1;
    private int mFrames;
    private float mFps;

    public boolean comeOne(){
        boolean updated = false;
        mFrames ++;
        long t2 = System.currentTimeMillis();
        if(t2 - t1 >= mIntervalInMilliSecs){
            // Example: 31 frames counted by 1010 ms gives 1000*31/1010 ≈ 30.7.
            mFps = 1000.0f * mFrames / (t2 - t1);
            mFrames = 0;
            t1 = t2;
            updated = true;
        }
        return updated;
    }

    public float getCurrentFps(){
        return mFps;
    }

    public void initCounting(long intervalInMilliSecs){
        mIntervalInMilliSecs = intervalInMilliSecs;
        t1 = System.currentTimeMillis();
        mFrames = 0;
        mFps = 0;
    }
}
