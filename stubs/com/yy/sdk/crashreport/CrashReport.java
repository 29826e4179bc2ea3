// A stand-in for the crash report SDK: keeps the settings it is given, records the activity history, and uploads nothing; with nowhere to send ANR reports it starts no ANR detector.
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    public interface CrashCallback {
        void crashCallback(String crashId, boolean isNative, String dmpPath);
    }

    private static final List<String> sUserLogList = new ArrayList<String>();
    private static final Map<String, String> sExtInfo = new HashMap<String, String>();
    static String sAppVersion;
    static long sUid;
    private static boolean sReportToYYServer;
    private static CrashCallback sCallback;

    public static void init(Context context, String appId, String channel, boolean reportToYYServer) {
        sReportToYYServer = reportToYYServer;
        ReportUtils.init(context, appId);
        if (context.getApplicationContext() instanceof Application) {
            Application app = (Application) context.getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(ActivityHistory.INSTANCE);
            app.registerActivityLifecycleCallbacks(ActivityHistory.INSTANCE);
        }
    }

    public static void setAppVersion(String version) {
        sAppVersion = version;
    }

    public static void setUid(long uid) {
        sUid = uid;
    }

    public static void setCrashCallback(CrashCallback callback) {
        sCallback = callback;
    }

    public static void startANRDetecting(Context context) {
    }

    public static synchronized void setUserLogList(List<String> list) {
        sUserLogList.clear();
        sUserLogList.addAll(list);
    }

    public static synchronized List<String> getUserLogList() {
        return new ArrayList<String>(sUserLogList);
    }

    public static synchronized boolean checkUserLogListNum() {
        return !sUserLogList.isEmpty();
    }

    public static synchronized String getUserLogFile() {
        return sUserLogList.isEmpty() ? "" : sUserLogList.get(0);
    }

    public static void setIsReportToYYServer(boolean report) {
        sReportToYYServer = report;
    }

    public static synchronized void addExtInfo(Map<String, String> map) {
        sExtInfo.putAll(map);
    }

    static synchronized Map<String, String> getExtInfo() {
        return new HashMap<String, String>(sExtInfo);
    }
}
