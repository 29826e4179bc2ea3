package com.duowan.monitor.utility;

import com.duowan.ark.util.KLog;

/**
 * The monitor's debug log.
 */
public class MonitorLog {
    public static void d(String tag, String msg) {
        KLog.debug(tag, msg);
    }
}
