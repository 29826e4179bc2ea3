/*
 * Repeats one Runnable at a fixed rate on a timer thread shared by all instances. Set the duration
 * and runnable, then call start(), which first cancels this instance's earlier schedule; stop()
 * ends it.
 */
package com.duowan;

import com.duowan.ark.util.KLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs its task every duration ms on a timer thread, from start() until stop().
 */
public class EasyTimer {
    private static final String TAG = "EasyTimer";
    /**
     * One daemon thread serves every instance, so a slow tick in one timer delays the ticks of the
     * others, and the thread never keeps the JVM alive.
     */
    private static final ScheduledExecutorService sExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    private long mDuration;
    private Runnable mRunnable;
    private ScheduledFuture<?> mFuture;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    public synchronized void start() {
        stop();
        // Copied now, so a later setRunnable changes nothing until the next start().
        final Runnable task = mRunnable;
        // The first tick waits one full period: with a duration of 1000, runs come at 1 s, 2 s, 3
        // s; a duration of zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
        mFuture = sExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A task that throws out of a fixed-rate schedule gets no further runs, so every
                // Throwable is logged here and the ticks go on; this includes the
                // NullPointerException from a null runnable.
                try {
                    task.run();
                } catch (Throwable e) {
                    KLog.error(TAG, "tick error", e);
                }
            }
        }, mDuration, mDuration, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (mFuture != null) {
            // false lets a tick already running finish, and clearing the field makes a second
            // stop() do nothing.
            mFuture.cancel(false);
            mFuture = null;
        }
    }

    public void resetAndStart(long duration, Runnable runnable) {
        setDuration(duration);
        setRunnable(runnable);
        start();
    }
}
