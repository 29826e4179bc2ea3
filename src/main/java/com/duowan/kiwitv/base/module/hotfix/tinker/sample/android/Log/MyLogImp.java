/*
 * Plugs into Tinker's logging: each level formats its message and writes it to android.util.Log at
 * the matching level. printErrStackTrace appends the stack trace of the throwable to the formatted
 * message.
 */
package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.Log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Routes Tinker log output to android.util.Log.
 */
public class MyLogImp implements TinkerLog.TinkerLogImp {

    private static String format(String format, Object... obj) {
        // A null format or a null argument array skips formatting and returns
        // String.valueOf(format), so a null format logs "null". For example, "patch %d" with 3
        // gives "patch 3".
        return obj == null || format == null ? String.valueOf(format) : String.format(format, obj);
    }

    @Override
    public void v(String tag, String format, Object... obj) {
        Log.v(tag, format(format, obj));
    }

    @Override
    public void i(String tag, String format, Object... obj) {
        Log.i(tag, format(format, obj));
    }

    @Override
    public void w(String tag, String format, Object... obj) {
        Log.w(tag, format(format, obj));
    }

    @Override
    public void d(String tag, String format, Object... obj) {
        Log.d(tag, format(format, obj));
    }

    @Override
    public void e(String tag, String format, Object... obj) {
        Log.e(tag, format(format, obj));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        // Logged at error level as the message, two spaces, then the full trace text.
        Log.e(tag, format(format, obj) + "  " + Log.getStackTraceString(tr));
    }
}
