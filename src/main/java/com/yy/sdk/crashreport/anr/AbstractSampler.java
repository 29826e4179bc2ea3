/*
 * Base for periodic samplers that call doSample on one shared background HandlerThread. start()
 * posts a setup task that clears any pending sample and schedules the first one after
 * CatonChecker's sample delay. Each sample then reschedules itself every mSampleInterval ms while
 * mShouldSample stays true. stop() clears the flag and removes the pending run.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractSampler {

    private static final int DEFAULT_SAMPLE_INTERVAL = 53;

    /**
     * One static thread serves every sampler instance, so their samples run one after another.
     */
    private static HandlerThreadWrapper sLoopThread = new HandlerThreadWrapper("loop");

    protected long mSampleInterval;
    protected AtomicBoolean mShouldSample = new AtomicBoolean(false);

    abstract void doSample();

    AbstractSampler(long sampleInterval) {

        // A value of 0 selects the 53 ms default. Any other value, negative included, is used as
        // given.
        if (0 == sampleInterval) {

            mSampleInterval = DEFAULT_SAMPLE_INTERVAL;
        }
        else {

            mSampleInterval = sampleInterval;
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            // The flag is checked after sampling, so a stop() that ran during doSample ends the
            // chain.
            if (mShouldSample.get()) {
                sLoopThread.getHandler().postDelayed(mRunnable, mSampleInterval);
            }
        }
    };

    public void start() {
        if (!mShouldSample.get()) {
            mShouldSample.set(true);
            sLoopThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Removing any pending run first prevents a stop followed by a quick start
                    // from leaving two sampling chains.
                    sLoopThread.getHandler().removeCallbacks(mRunnable);
                    if (mShouldSample.get()) {
                        // With the delay of 5000 ms, the first sample runs 5 s after start; later
                        // samples follow every mSampleInterval ms.
                        sLoopThread.getHandler().postDelayed(mRunnable, CatonChecker.getIns().getSampleDelay());
                    }
                }
            });
        }
    }

    public void stop() {
        if (mShouldSample.get()) {
            mShouldSample.set(false);
            sLoopThread.getHandler().removeCallbacks(mRunnable);
        }
    }

    private static class HandlerThreadWrapper {

        private Handler handler = null;

        HandlerThreadWrapper(String name) {
            HandlerThread handlerThread = new HandlerThread("AnrChecker-" + name);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }
}
