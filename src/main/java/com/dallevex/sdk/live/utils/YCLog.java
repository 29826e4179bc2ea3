/*
 * Routes each log call to one sink chosen at call time, using three volatile static fields that
 * the setters may change from any thread. Each logging method reads sLogger once into a local. It
 * builds the tag and message only on the branch taken, so verbose and debug format nothing when
 * debug is off.
 */
package com.dallevex.sdk.live.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The media SDK's log. A tag may be a string, a class or an object (its class name is used);
 * with arguments the message is a format string. Lines go to the registered ILog, else to
 * android.util.Log; verbose and debug lines only when debug is on.
 */
public final class YCLog {
    /**
     * Null means lines go to android.util.Log; registering null switches back to it.
     */
    private static volatile ILog sLogger;
    /**
     * Starts true, so verbose and debug lines pass until setDebug(false) is called.
     */
    private static volatile boolean sDebug = true;
    private static volatile String sFilePath;

    private YCLog() {
    }

    public static void registerLogger(ILog logger) {
        sLogger = logger;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setFilePath(String path) {
        sFilePath = path;
    }

    /**
     * Example: tag(String.class) gives "String", null gives "YCLog", and an ArrayList instance
     * gives "ArrayList".
     */
    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag == null ? "YCLog" : tag.getClass().getSimpleName();
    }

    /**
     * Without arguments the format is returned as is, so a literal '%' is kept. A mismatch such as
     * "%d" with a String argument throws inside String.format, and the unformatted text is logged
     * instead.
     */
    private static String msg(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void verbose(Object tag, String format, Object... args) {
        if (sDebug) {
            // Reading the volatile once keeps the null check and the call on the same logger if
            // registerLogger runs meanwhile.
            ILog logger = sLogger;
            if (logger != null) {
                logger.verbose(tag(tag), msg(format, args));
            } else {
                Log.v(tag(tag), msg(format, args));
            }
        }
    }

    public static void debug(Object tag, String format, Object... args) {
        if (sDebug) {
            ILog logger = sLogger;
            if (logger != null) {
                logger.debug(tag(tag), msg(format, args));
            } else {
                Log.d(tag(tag), msg(format, args));
            }
        }
    }

    public static void info(Object tag, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.info(tag(tag), msg(format, args));
        } else {
            Log.i(tag(tag), msg(format, args));
        }
    }

    public static void warn(Object tag, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.warn(tag(tag), msg(format, args));
        } else {
            Log.w(tag(tag), msg(format, args));
        }
    }

    public static void error(Object tag, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.error(tag(tag), msg(format, args));
        } else {
            Log.e(tag(tag), msg(format, args));
        }
    }

    public static void error(Object tag, Throwable t) {
        // Passes no arguments, so a '%' in the trace text is never treated as a format specifier.
        error(tag, getExceptionString(t));
    }

    public static String getExceptionString(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
