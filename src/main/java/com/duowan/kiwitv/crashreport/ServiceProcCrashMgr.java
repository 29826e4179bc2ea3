/*
 * Crash manager for the service process: its constructor calls BuglyProxy.report with the context
 * and true, and addExtInfo adds nothing.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;

import java.util.Map;

/**
 * 服务进程的crash统计
 *
 */

public class ServiceProcCrashMgr extends CrashMgr {

    ServiceProcCrashMgr(Context c) {
        BuglyProxy.report(c, true);
    }

    @Override
    public void addExtInfo(Map<String, String> info) {
    }
}
