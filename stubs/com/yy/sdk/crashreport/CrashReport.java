// A stand-in for the crash report SDK: keeps the settings it is given, records the activity history, catches uncaught exceptions (calls the app's crash callback, keeps the report with the app's log files where crashreport.dir says), and uploads nothing; with nowhere to send ANR reports it starts no ANR detector.
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
    /** Setting (Java system property): the folder crash reports are kept in; unset, the dump folder. */
    public static final String DIR_PROPERTY = "crashreport.dir";
    private static Thread.UncaughtExceptionHandler sPrevious;
    private static boolean sCatching;

    public static void init(Context context, String appId, String channel, boolean reportToYYServer) {
        sReportToYYServer = reportToYYServer;
        ReportUtils.init(context, appId);
        if (context.getApplicationContext() instanceof Application) {
            Application app = (Application) context.getApplicationContext();
            app.unregisterActivityLifecycleCallbacks(ActivityHistory.INSTANCE);
            app.registerActivityLifecycleCallbacks(ActivityHistory.INSTANCE);
        }
        catchCrashes();
    }

    private static synchronized void catchCrashes() {
        if (sCatching) {
            return;
        }
        sCatching = true;
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                onCrash(thread, ex);
                if (sPrevious != null) {
                    sPrevious.uncaughtException(thread, ex);
                }
            }
        });
    }

    /** The app's callback runs first (it flushes its logs), then the report is kept with copies of those logs. */
    private static void onCrash(Thread thread, Throwable ex) {
        String crashId = UUID.randomUUID().toString();
        CrashCallback callback = sCallback;
        if (callback != null) {
            try {
                callback.crashCallback(crashId, false, null);
            } catch (Throwable t) {
                Log.e("CrashReport", "crash callback failed", t);
            }
        }
        File dir = new File(System.getProperty(DIR_PROPERTY, ReportUtils.getDumpDirectory()), crashId);
        dir.mkdirs();
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        String report = ReportUtils.getNyyData(crashId, "JAVA_CRASH", System.currentTimeMillis(), String.valueOf(ex), 0)
                + "\nthread: " + thread.getName() + "\n" + stack + "\nactivities:\n" + ActivityHistory.INSTANCE.getHistory();
        try (FileOutputStream out = new FileOutputStream(new File(dir, crashId + ".log"))) {
            out.write(report.getBytes("UTF-8"));
            for (String name : getUserLogList()) {
                File log = new File(name);
                if (log.isFile()) {
                    try (InputStream in = new FileInputStream(log); OutputStream copy = new FileOutputStream(new File(dir, log.getName()))) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            copy.write(buf, 0, n);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e("CrashReport", "report " + crashId + " not kept", e);
        }
        Log.i("CrashReport", "crash " + crashId + " kept in " + dir);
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
