package com.dallevex.hysignalwrapper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One thread for requests, one for responses, so each side runs in order.
 */
final class HySignalWrapperThreadManager {
    private static final Handler sRequest = newHandler("HySignalWrapperRequest");
    private static final Handler sResponse = newHandler("HySignalWrapperResponse");

    private HySignalWrapperThreadManager() {
    }

    private static Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    static void postOnRequestThread(Runnable r) {
        sRequest.post(r);
    }

    /** Runs at once when already on the request thread, else posts. */
    static void deliverOnRequestThread(Runnable r) {
        if (Looper.myLooper() == sRequest.getLooper()) {
            r.run();
        } else {
            sRequest.post(r);
        }
    }

    static void postOnResponseThread(Runnable r) {
        sResponse.post(r);
    }
}
