/*
 * Provides one lazily created, process-wide daemon Timer named "flv timer" through instance(), and
 * forwards one-shot and repeating TimerTask scheduling to it, so every task runs in turn on that
 * single background thread.
 */
package com.dallevex.media.misc;

import java.util.Timer;
import java.util.TimerTask;

public class FlvTimer {
    private static FlvTimer mInstance = null;

    private Timer mTimer = null;

    public static synchronized FlvTimer instance() {
        if (null == mInstance) {
            mInstance = new FlvTimer();
        }

        return mInstance;
    }

    private FlvTimer() {
        mTimer = new Timer("flv timer", true);
    }

    public void schedule(TimerTask task, long delay, long period) {
        mTimer.schedule(task, delay, period);
    }

    public void schedule(TimerTask task, long delay) {
        mTimer.schedule(task, delay);
    }
}
