package com.duowan.kiwitv.base.report;

import android.os.Handler;

/**
 * A timer on the given handler: from start(delay) it calls back with a count that goes up by one
 * from the initial count, every interval when it repeats, until stop().
 */
public class Counter {

    public interface Callback {
        void onCount(int counter);
    }

    private final Handler mHandler;
    private final int mInitCount;
    private final long mInterval;
    private final boolean mRepeat;
    private int mCount;
    private Callback mCallback;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            Callback callback = mCallback;
            if (mRepeat) {
                mHandler.postDelayed(this, mInterval);
            }
            if (callback != null) {
                callback.onCount(mCount++);
            }
        }
    };

    public Counter(Handler handler, int initCount, long interval, boolean repeat) {
        mHandler = handler;
        mInitCount = initCount;
        mInterval = interval;
        mRepeat = repeat;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Restarts the count; the first callback comes after delay milliseconds.
     */
    public void start(long delay) {
        mHandler.removeCallbacks(mTick);
        mCount = mInitCount;
        mHandler.postDelayed(mTick, delay);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
