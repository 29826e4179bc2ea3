/*
 * Forwards logging calls at four levels to KLog under the same tag and message. It also shows
 * short toasts by posting through BaseApp, so callers on any thread can use it.
 */
package com.duowan.lang.utils;

import com.duowan.ark.util.KLog;

public class BoxLog {

    public static void e(Object tag, String msg) {
        KLog.error(tag, msg);
    }

    public static void e(Object tag, String msg, Throwable t) {
        KLog.error(tag, msg, t);
    }

    public static void w(Object tag, String msg) {
        KLog.warn(tag, msg);
    }

    public static void i(Object tag, String msg) {
        KLog.info(tag, msg);
    }

    public static void d(Object tag, String msg) {
        KLog.debug(tag, msg);
    }

    /** Shows msg in a short toast, from any thread. */
    public static void toast(final String msg) {
        // The toast is built inside a Runnable posted to the main thread, because Toast needs a
        // thread with a looper.
        com.duowan.ark.app.BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(com.duowan.ark.app.BaseApp.gContext, msg, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
