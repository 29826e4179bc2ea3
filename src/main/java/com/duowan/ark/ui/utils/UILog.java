/*
 * Debug-logs a lifecycle event with the UI object's simple class name.
 */
package com.duowan.ark.ui.utils;

import com.duowan.ark.util.KLog;

public class UILog {
    public static void lifecycle(String event, Object ui) {
        KLog.debug("UILifecycle", "%s %s", ui.getClass().getSimpleName(), event);
    }
}
