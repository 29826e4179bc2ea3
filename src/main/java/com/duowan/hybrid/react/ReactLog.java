/*
 * Routes React-layer logging through one replaceable ILogger, which by default writes to
 * android.util.Log. The static methods forward to whichever logger setLogger installed last.
 * debug, info and error take printf-style arguments, while print takes a finished message and an
 * Android log level.
 */
package com.duowan.hybrid.react;

import android.support.annotation.NonNull;
import android.util.Log;

public final class ReactLog {
    private static final ILogger ANDROID_LOGGER = new ILogger() {
        @Override
        public void debug(String tag, String message, Object... args) {
            // A varargs call with no arguments passes an empty array, not null, so the message
            // still goes through String.format and gets the [RN] prefix; only an explicit null
            // array logs the raw text. For example, debug(tag, "n=%d", 3) logs "[RN]n=3". The
            // message must therefore be a valid format string, because a stray % can make
            // String.format throw.
            Log.d(tag, args == null ? message : String.format("[RN]" + message, args));
        }

        @Override
        public void info(String tag, String message, Object... args) {
            Log.i(tag, args == null ? message : String.format("[RN]" + message, args));
        }

        @Override
        public void error(String tag, String message, Object... args) {
            Log.e(tag, args == null ? message : String.format("[RN]" + message, args));
        }

        @Override
        public void print(int level, String tag, String message) {
            // Each known level goes to its matching Log method; ERROR, ASSERT and any unrecognised
            // value go to Log.e.
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                case Log.ERROR:
                case Log.ASSERT:
                default:
                    Log.e(tag, message);
                    break;
            }
        }
    };

    /**
     * Shared by every static method; setLogger swaps it for all later calls from any caller.
     */
    private static ILogger sLogger = ANDROID_LOGGER;

    public static void setLogger(@NonNull ILogger logger) {
        sLogger = logger;
    }

    public static void debug(String tag, String message, Object... args) {
        sLogger.debug(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        sLogger.info(tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        sLogger.error(tag, message, args);
    }

    public static void print(int level, String tag, String message) {
        sLogger.print(level, tag, message);
    }

    /**
     * Sink contract: the first three methods receive format arguments, and print receives a level
     * and a finished message.
     */
    public interface ILogger {
        void debug(String tag, String message, Object... args);

        void info(String tag, String message, Object... args);

        void error(String tag, String message, Object... args);

        void print(int level, String tag, String message);
    }
}
