/*
 * Static log funnel for the WebSocket code. Each level method calls log, which hands the call on
 * to the ILog set through setLogImp, or to KLog when none is set, with tag and message turned into
 * strings.
 */
package com.duowan.lang.ws;

import android.util.Log;

import com.duowan.ark.util.KLog;

/**
 * Log of the WebSocket client: to the WebSocketClient.ILog that its config gives, else to KLog.
 */
public final class WsLog {
    private static WebSocketClient.ILog sLogImp;

    private WsLog() {
    }

    /**
     * Package-private; passing null sends later calls back to KLog.
     */
    static void setLogImp(WebSocketClient.ILog log) {
        sLogImp = log;
    }

    private static void log(int priority, Object tag, Object msg, Throwable t) {
        if (sLogImp != null) {
            sLogImp.log(priority, tag, msg, t);
        } else {
            // String.valueOf turns a null tag or message into the text "null" rather than
            // throwing.
            KLog.log(priority, String.valueOf(tag), String.valueOf(msg), t, false);
        }
    }

    public static void d(Object tag, Object msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(Object tag, Object msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(Object tag, Object msg, Throwable t) {
        log(Log.INFO, tag, msg, t);
    }

    public static void e(Object tag, Object msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(Object tag, Object msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }
}
