package com.duowan.lang.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;

public class TaskExecutor {

    private static final String TAG = "TaskExecutor";
    private static Handler proxyHandler;
    static {
        // One worker thread shared by every caller, started once when the class is loaded.
        HandlerThread proxyThred = new HandlerThread("tv_work_thread");
        proxyThred.start();
        Looper proxyLooper = proxyThred.getLooper();
        // Posts to this handler run on that thread one at a time, in the order they were posted.
        proxyHandler = new Handler(proxyLooper);
    }

    public static Handler proxyHandler() {
        return proxyHandler;
    }

    public interface Callback<T> {
      void onCallback(T result);
    }

    /**
     * A null callback is ignored; otherwise the value is delivered on the main thread.
     */
    public static <T> void callbackInUI(final Callback<T> callback, final T value) {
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
