package com.duowan.ark.util;

import android.util.Log;

import com.duowan.ark.app.ArkSwitch;
import com.duowan.ark.app.Constant;

import java.util.IllegalFormatException;

/**
 * Logging facade over android.util.Log; tags may be any object (its class name is used).
 */
public class KLog {
    private static final String DEFAULT_TAG = "KLog";
    /** Messages below this level are dropped. */
    public static int LOG_LEVEL = Log.VERBOSE;
    /** How long pause() holds back logs below error, in ms. */
    public static long sPauseDelay = 0;
    private static volatile long sPausedUntil = 0;

    public static void pause() {
        sPausedUntil = System.currentTimeMillis() + sPauseDelay;
    }

    public static void log(int level, String tag, String msg, Throwable t, boolean flush) {
        if (level < LOG_LEVEL) {
            return;
        }
        if ((System.currentTimeMillis() < sPausedUntil || ArkSwitch.instance().isEnable(Constant.KSwitchPauseLog)) && level < Log.ERROR) {
            return;
        }
        String text = t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t);
        Log.println(level, tag == null ? DEFAULT_TAG : tag, text);
        if (!ArkSwitch.instance().isEnable(Constant.KSwitchStopFileLog)) {
            LogProxy.write(level, tag, text);
        }
        if (flush) {
            LogProxy.flushToDisk();
        }
    }

    private static String tagOf(Object tag) {
        if (tag == null) {
            return DEFAULT_TAG;
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        return (tag instanceof Class ? (Class<?>) tag : tag.getClass()).getSimpleName();
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    private static void out(int level, Object tag, String format, Object[] args, Throwable t) {
        log(level, tagOf(tag), format(format, args), t, false);
    }

    public static void verbose(String msg) { out(Log.VERBOSE, null, msg, null, null); }
    public static void verbose(Object tag, String format) { out(Log.VERBOSE, tag, format, null, null); }
    public static void verbose(Object tag, String format, Object... args) { out(Log.VERBOSE, tag, format, args, null); }
    public static void verbose(Object tag, String message, Throwable t) { out(Log.VERBOSE, tag, message, null, t); }
    public static void verbose(Object tag, Throwable t) { out(Log.VERBOSE, tag, "", null, t); }

    public static void debug(String msg) { out(Log.DEBUG, null, msg, null, null); }
    public static void debug(Object tag, String format) { out(Log.DEBUG, tag, format, null, null); }
    public static void debug(Object tag, String format, Object... args) { out(Log.DEBUG, tag, format, args, null); }
    public static void debug(Object tag, String message, Throwable t) { out(Log.DEBUG, tag, message, null, t); }
    public static void debug(Object tag, Throwable t) { out(Log.DEBUG, tag, "", null, t); }

    public static void info(String msg) { out(Log.INFO, null, msg, null, null); }
    public static void info(Object tag, String format) { out(Log.INFO, tag, format, null, null); }
    public static void info(Object tag, String format, Object... args) { out(Log.INFO, tag, format, args, null); }
    public static void info(Object tag, String message, Throwable t) { out(Log.INFO, tag, message, null, t); }
    public static void info(Object tag, Throwable t) { out(Log.INFO, tag, "", null, t); }

    public static void warn(String msg) { out(Log.WARN, null, msg, null, null); }
    public static void warn(Object tag, String format) { out(Log.WARN, tag, format, null, null); }
    public static void warn(Object tag, String format, Object... args) { out(Log.WARN, tag, format, args, null); }
    public static void warn(Object tag, String message, Throwable t) { out(Log.WARN, tag, message, null, t); }
    public static void warn(Object tag, Throwable t) { out(Log.WARN, tag, "", null, t); }

    public static void error(String msg) { out(Log.ERROR, null, msg, null, null); }
    public static void error(Object tag, String format) { out(Log.ERROR, tag, format, null, null); }
    public static void error(Object tag, String format, Object... args) { out(Log.ERROR, tag, format, args, null); }
    public static void error(Object tag, String message, Throwable t) { out(Log.ERROR, tag, message, null, t); }
    public static void error(Object tag, Throwable t) { out(Log.ERROR, tag, "", null, t); }

    public static void fatal(String msg) { out(Log.ASSERT, null, msg, null, null); }
    public static void fatal(Object tag, String format) { out(Log.ASSERT, tag, format, null, null); }
    public static void fatal(Object tag, String format, Object... args) { out(Log.ASSERT, tag, format, args, null); }
    public static void fatal(Object tag, String message, Throwable t) { out(Log.ASSERT, tag, message, null, t); }
    public static void fatal(Object tag, Throwable t) { out(Log.ASSERT, tag, "", null, t); }

    public static void uncaughtException(Throwable t) {
        log(Log.ASSERT, "UncaughtException", "", t, true);
    }

    public static void flushToDisk() {
        LogProxy.flushToDisk();
    }
}
