/*
 * Static log funnel for the WUP code: info and error calls go to the WupClient.ILog set through
 * setLogImp, or to KLog.info and KLog.error when none is set.
 */
package com.duowan.lang.wup;

import android.util.Log;

import com.duowan.ark.util.KLog;

/**
 * Log of the WUP client: to the WupClient.ILog that init was given, else to KLog.
 */
public final class WupLog {
    private static WupClient.ILog sLogImp;

    private WupLog() {
    }

    static void setLogImp(WupClient.ILog log) {
        sLogImp = log;
    }

    public static void i(Object tag, Object log) {
        if (sLogImp != null) {
            sLogImp.log(Log.INFO, tag, log, null);
        } else {
            // String.valueOf makes a null message into "null" before KLog gets it.
            KLog.info(tag, String.valueOf(log), (Throwable) null);
        }
    }

    public static void e(Object tag, Object log) {
        // Passes a null throwable on to the three-argument form, so both routes keep one branch
        // each.
        e(tag, log, null);
    }

    public static void e(Object tag, Object log, Throwable throwable) {
        if (sLogImp != null) {
            sLogImp.log(Log.ERROR, tag, log, throwable);
        } else {
            KLog.error(tag, String.valueOf(log), throwable);
        }
    }
}
