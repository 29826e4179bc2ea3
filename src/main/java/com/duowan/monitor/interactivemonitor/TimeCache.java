/*
 * Times method calls per thread. onMethodEnter stores the wall-clock time under a "label/method"
 * key in a thread-local map. onMethodExit on the same thread computes the elapsed time, removes
 * the entry, then reports and logs it. An exit without a matching enter, or one made on another
 * thread, is ignored.
 */
package com.duowan.monitor.interactivemonitor;

import com.duowan.monitor.utility.MonitorLog;

import java.util.HashMap;

public class TimeCache {

    private static final String FROMAT = "%s/%s";

    /**
     * Each thread gets its own map, so threads never see each other's entries and no locking is
     * done.
     */
    private static ThreadLocal<HashMap<String, Long>> sThreadLocal = new ThreadLocal<>();

    private static boolean sEnable = true;

    private static InteractiveReport mReport;

    public static void onMethodEnter(String lable, String methodName) {
        if (!sEnable) {
            return;
        }
        // Uses wall-clock time, so a change to the system clock between enter and exit distorts
        // the cost.
        long time = System.currentTimeMillis();
        String key = keyFromat(lable, methodName);
        HashMap<String, Long> cacheMap = getCacheMap();
        // A second enter before the exit overwrites the entry, so the cost is measured from the
        // latest enter.
        cacheMap.put(key, time);
    }

    private static HashMap<String, Long> getCacheMap() {
        HashMap<String, Long> cacheMap = sThreadLocal.get();
        // The map is created lazily on first use in each thread.
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
            sThreadLocal.set(cacheMap);
        }
        return cacheMap;
    }

    public static void onMethodExit(String lable, String methodName) {
        // If timing is disabled between enter and exit, the entry stays in the map until the same
        // key is entered and exited again.
        if (!sEnable) {
            return;
        }
        long time = System.currentTimeMillis();
        String key = keyFromat(lable, methodName);
        HashMap<String, Long> cacheMap = getCacheMap();
        Long inTime = cacheMap.get(key);
        // Example: enter at 1000 and exit at 1250 reports 250 under "Act/onCreate". Missing or
        // non-positive start times are skipped.
        if (inTime != null && inTime > 0) {
            Long costTime = time - inTime;
            cacheMap.remove(key);
            // The field is read once, so a concurrent setReport cannot turn it null between the
            // check and the call.
            InteractiveReport report = mReport;
            if (report != null) {
                report.reportInteractive(key, costTime);
            }
            MonitorLog.d(key, "cost:" + costTime);
        }
    }


    public static boolean isEnable() {
        return sEnable;
    }


    public static void setEnable(boolean enable) {
        sEnable = enable;
    }


    private static String keyFromat(String clasName, String methodName) {
        return String.format(FROMAT, clasName, methodName);
    }


    public static void setReport(InteractiveReport ext) {
        mReport = ext;
    }
}
