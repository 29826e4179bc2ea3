// A stand-in for the report SDK's log: debug lines only when enabled, errors always, through KLog.
package com.yy.sdk.common;

import com.duowan.ark.util.KLog;

public class ReportLog {
    private static final String TAG = "YYReport";
    private static volatile boolean sLogEnable;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void d(String format, Object... args) {
        if (sLogEnable) {
            KLog.debug(TAG, format, args);
        }
    }

    public static void e(String format, Object... args) {
        KLog.error(TAG, format, args);
    }
}
