// A small replacement for the YY SDK's YLog: formats the message and logs it through android.util.Log.
package com.duowan.mobile.utils;

import android.util.Log;

public class YLog {
    private static int sLogLevel = Log.VERBOSE;
    private static String sLogFilePath;

    public static void setLogFilePath(String path) {
        sLogFilePath = path;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void debug(Object tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void error(Object tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    private static void log(int priority, Object tag, String format, Object... args) {
        if (priority < sLogLevel) {
            return;
        }
        String t = tag instanceof String ? (String) tag : tag == null ? "YLog" : tag.getClass().getSimpleName();
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        Log.println(priority, t, msg);
    }
}
