/*
 * Small static helpers: crashIfDebug formats and logs an error and throws only in debuggable
 * builds, runAsync posts work to the handler from FlvValue.mainHandler(), and isNullOrEmpty tests
 * strings.
 */
package com.dallevex.media.misc;

public class FlvUtils {
    private final static String TAG = "FlvUtils";

    /**
     * msg is a String.format pattern, so a stray % in it throws there; when the build is not
     * debuggable the call only logs and returns.
     */
    public static void crashIfDebug(Throwable t, String msg, Object... params) {
        final String errMsg = String.format(msg, params);
        FlvLog.error(TAG, String.format("crashIfDebug: %s", errMsg));
        if (FlvValue.debuggable()) {
            throw t == null ? new RuntimeException(errMsg) : new RuntimeException(
                    errMsg, t);
        }
    }

    public static void crashIfDebug(String msg, Object... params) {
        crashIfDebug((Throwable) null, msg, params);
    }

    public static void runAsync(Runnable r) {
        FlvValue.mainHandler().post(r);
    }

    public static void runAsyncDelayed(Runnable r, long timeMs) {
        FlvValue.mainHandler().postDelayed(r, timeMs);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
