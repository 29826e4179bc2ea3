/*
 * Gives callers three places to run work. proxyHandler reaches a single background thread,
 * runInPoolThread uses a shared cached thread pool, and the UI methods use the main thread through
 * BaseApp's handler. The background thread starts once when the class loads, so tasks posted to
 * proxyHandler run one at a time in posting order. callbackInUI wraps a Callback and its value in
 * a Runnable and posts it to the main thread.
 */
package com.duowan.lang.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;

public class TaskExecutor {

    private static final String TAG = "TaskExecutor";
    private static Handler proxyHandler;
    static {
        HandlerThread proxyThred = new HandlerThread("tv_work_thread");
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        proxyThred.start();
        Looper proxyLooper = proxyThred.getLooper();
        proxyHandler = new Handler(proxyLooper);
    }

    public static Handler proxyHandler() {
        return proxyHandler;
    }

    /**
     * A cached pool reuses idle threads and creates new ones when none are idle, so many tasks
     * running at once means as many threads.
     */
    private static final java.util.concurrent.ExecutorService sPool = java.util.concurrent.Executors.newCachedThreadPool();

    /** A task started by runInPoolThread; cancel stops it if it has not finished. */
    public static class TaskFuture {
        private final java.util.concurrent.Future<?> mFuture;

        TaskFuture(java.util.concurrent.Future<?> future) {
            mFuture = future;
        }

        public boolean cancel(boolean mayInterruptIfRunning) {
            // Returns false when the task has already completed or was already cancelled.
            return mFuture.cancel(mayInterruptIfRunning);
        }
    }

    public static TaskFuture runInPoolThread(Runnable task) {
        return new TaskFuture(sPool.submit(task));
    }

    public static Handler uiHandler() {
        return BaseApp.gMainHandler;
    }

    public static void runInUIThread(Runnable task) {
        BaseApp.runOnMainThread(task);
    }

    public interface Callback<T> {
      void onCallback(T result);
    }

    public static <T> void callbackInUI(final Callback<T> callback, final T value) {
        // A null callback means nothing is posted.
        if (callback != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(value);
                }
            };
            BaseApp.runOnMainThread(task);
        }
    }
}
