// A stand-in for the report SDK's debug switch: in debug mode a reported package is logged.
package com.yy.sdk.report.utils;

import com.yy.sdk.common.ReportLog;

public class Debug {
    public static boolean debugMode;

    public static void debug(String msg) {
        if (debugMode) {
            ReportLog.d(msg);
        }
    }
}
