/*
 * Forwards crash-if-debug requests, with or without a cause, to ArkUtils with the same message and
 * arguments.
 */
package com.duowan.ark.util;

import com.duowan.ark.ArkUtils;

public class DebugUtils {
    public static void crashIfDebug(String message, Object... args) {
        ArkUtils.crashIfDebug(message, args);
    }

    public static void crashIfDebug(Throwable t, String message, Object... args) {
        ArkUtils.crashIfDebug(t, message, args);
    }
}
