/*
 * Adapts Tinker's logging interface to KLog. Every level builds its message the same way. v, i, w
 * and d all write through KLog.info, while e and printErrStackTrace write through KLog.error.
 */
package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.Log;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Routes Tinker log output to KLog.
 */
public class KLogImpl implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... obj) {
        // A null argument array leaves the format text exactly as given; any non-null array, even
        // an empty one, goes through String.format.
        String s = obj == null ? format : String.format(format, obj);
        KLog.info(tag, s);
    }

    @Override
    public void i(String tag, String format, Object... obj) {
        String s = obj == null ? format : String.format(format, obj);
        KLog.info(tag, s);
    }

    @Override
    public void w(String tag, String format, Object... obj) {
        String s = obj == null ? format : String.format(format, obj);
        KLog.info(tag, s);
    }

    @Override
    public void d(String tag, String format, Object... obj) {
        String s = obj == null ? format : String.format(format, obj);
        KLog.info(tag, s);
    }

    @Override
    public void e(String tag, String format, Object... obj) {
        String s = obj == null ? format : String.format(format, obj);
        KLog.error(tag, s);
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String s = obj == null ? format : String.format(format, obj);
        // Covers a null format combined with null arguments, so the message part becomes empty
        // text rather than the word null; the stack trace is appended after two spaces.
        if (s == null) {
            s = "";
        }
        String logStr = s + "  " + Log.getStackTraceString(tr);

        KLog.error(tag, logStr);
    }
}
