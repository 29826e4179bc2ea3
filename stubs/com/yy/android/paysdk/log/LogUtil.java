// A stand-in for the pay SDK's log helper: formats a line, logs it through KLog and hands it to LogImpl's file log.
package com.yy.android.paysdk.log;

import com.duowan.ark.util.KLog;

public class LogUtil {
    public static void d(String tag, String format, Object... args) {
        KLog.debug(tag, format, args);
        save(tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        KLog.info(tag, format, args);
        save(tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        KLog.error(tag, format, args);
        save(tag, format, args);
    }

    private static void save(String tag, String format, Object... args) {
        String msg;
        try {
            msg = args == null || args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        LogImpl.INSTANCE.saveLog(tag + "," + msg);
    }
}
