package com.duowan.ark.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sAsync = Executors.newCachedThreadPool(createThreadFactory(Thread.NORM_PRIORITY, "ArkAsync"));
    private static ExecutorService sNetworkPool;

    public static ThreadFactory createThreadFactory(final int priority, final String name) {
        return new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + mCount.incrementAndGet());
                t.setPriority(priority);
                return t;
            }
        };
    }

    public static ThreadPoolExecutor getExecutorService(int core, int max, long keepAliveSeconds,
                                                        BlockingQueue<Runnable> queue, ThreadFactory factory) {
        return new ThreadPoolExecutor(core, max, keepAliveSeconds, TimeUnit.SECONDS, queue, factory);
    }

    public static synchronized ExecutorService getNetworkFetcherThreadPool() {
        if (sNetworkPool == null) {
            sNetworkPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new java.util.concurrent.SynchronousQueue<Runnable>(), createThreadFactory(Thread.NORM_PRIORITY, "NetworkFetcher"));
        }
        return sNetworkPool;
    }

    public static HandlerThread newStartHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public static HandlerThread newStartHandlerThread(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread;
    }

    public static Handler newThreadHandler(String name) {
        return new Handler(newStartHandlerThread(name).getLooper());
    }

    public static Handler newThreadHandler(String name, int priority) {
        return new Handler(newStartHandlerThread(name, priority).getLooper());
    }

    public static Handler newThreadHandler(String name, Handler.Callback callback) {
        return new Handler(newStartHandlerThread(name).getLooper(), callback);
    }

    public static void runAsync(Runnable r) {
        sAsync.execute(r);
    }

    public static void runAsync(final Runnable r, long delayMillis) {
        sMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sAsync.execute(r);
            }
        }, delayMillis);
    }

    /** Runs r later on the calling thread's looper (the main looper when it has none). */
    public static void runAsyncOnCurrentThread(Runnable r) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(r);
    }

    public static void runOnMainThread(Runnable r) {
        sMainHandler.post(r);
    }

    public static void runOnMainThread(Runnable r, long delayMillis) {
        sMainHandler.postDelayed(r, delayMillis);
    }
}
