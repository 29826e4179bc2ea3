package com.duowan.ark.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/** Executes on a Handler's thread; the name form starts its own thread. */
public class HandlerExecutor implements Executor {
    private final Handler mHandler;

    public HandlerExecutor(Handler handler) {
        mHandler = handler;
    }

    public HandlerExecutor(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
