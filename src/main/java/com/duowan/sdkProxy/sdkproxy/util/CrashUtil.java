package com.duowan.sdkProxy.sdkproxy.util;

import com.duowan.ark.util.KLog;

public class CrashUtil {

    private final  static String TAG = "CrashUtil";

    /**
     * Crash if the process is in debug mode
     *
     * @param exception Inner exception, null if none
     * @param format    Log format string
     * @param object    Log Object
     */
    public static void crashIfDebug(Throwable exception, String format, Object... object) {
        // Formatting runs before the debug check, so a format and argument mismatch throws even in
        // release.
        String message = String.format(format, object);
        KLog.error(TAG, String.format("crashIfDebug: %s", message));
        // Outside debug mode this only logs and returns, so callers must still handle the failure
        // themselves.
        if (ProxyValue.debuggable()) {
            RuntimeException throwable;
            if (exception == null) {
                throwable = new RuntimeException(message);
            } else {
                // Keeps the original exception as the cause.
                throwable = new RuntimeException(message, exception);
            }
            throw throwable;
        }
    }

    /**
     * Crash if the process is in debug mode
     *
     * @param format Log format string
     * @param object Log Object
     */
    public static void crashIfDebug(String format, Object... object) {
        crashIfDebug(null, format, object);
    }
}
