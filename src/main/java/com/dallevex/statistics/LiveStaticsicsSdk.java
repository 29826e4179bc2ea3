/*
 * Static statistics reporter: init stores the app, the reporter options and the uid provider.
 * reportEvent fills a StatisticsContent with event id, description, duration and live fields, and
 * reportStatisticContentAll adds options, uid and device id before queueing an HTTP post.
 * Foreground time and channel time are measured and then reported through reportEvent. Fields are
 * filled on the caller's thread; only the post runs on the background thread.
 */
package com.dallevex.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallevex.statistics.core.StatisticsContent;
import com.dallevex.statistics.core.StatisticsOption;
import com.dallevex.statistics.core.StatisticsUidProvider;
import com.dallevex.statistics.util.Util;
import com.duowan.ark.util.KLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Statistics reporting: each report (its fields plus the common ones) is posted form-encoded to
 * the stats server named by the setting {@link #URL_PROPERTY}; without it, reports are only logged.
 */
public final class LiveStaticsicsSdk {
    private static final String TAG = "LiveStaticsicsSdk";
    public static final String URL_PROPERTY = "statistics.url";
    /**
     * With a single worker thread, reports are posted one at a time in the order they were queued.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static Application sApp;
    private static StatisticsOption sOption;
    private static StatisticsUidProvider sUidProvider;
    private static volatile LiveCommonFieldProvider sLiveProvider;
    private static long sChnStart;
    private static int sStartedActivities;
    private static long sForegroundStart;

    private LiveStaticsicsSdk() {
    }

    /**
     * Before init, reports still go out, but without option fields, uid or device id, and the
     * lifecycle monitor cannot be registered.
     */
    public static void init(Application app, StatisticsOption option, StatisticsUidProvider uidProvider) {
        sApp = app;
        sOption = option;
        sUidProvider = uidProvider;
    }

    public static String getChannel() {
        return sOption == null ? "" : sOption.getFrom();
    }

    /** Reports "app_use" with the foreground time each time the app goes to the background. */
    public static void registerActivityLifecycleMonitor() {
        if (sApp == null) {
            return;
        }
        sApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                // Post-increment means only the start that takes the count from 0 to 1 records the
                // time. With A started, B started, A stopped, B stopped, the report comes at B's
                // stop and spans from A's start.
                if (sStartedActivities++ == 0) {
                    sForegroundStart = System.currentTimeMillis();
                }
            }

            public void onActivityStopped(Activity activity) {
                if (--sStartedActivities == 0) {
                    reportEvent("app_use", "", System.currentTimeMillis() - sForegroundStart, null);
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void setLiveCommonFieldProvider(LiveCommonFieldProvider provider) {
        sLiveProvider = provider;
    }

    public static void chnStartUp() {
        sChnStart = System.currentTimeMillis();
    }

    /** Reports the time spent in the channel since chnStartUp, with the live fields. */
    public static void chnEndUp() {
        // Zero means no channel is open, so a second chnEndUp, or one without chnStartUp, reports
        // nothing; resetting to 0 keeps that true. Calling chnStartUp again before this restarts
        // the timer.
        if (sChnStart > 0) {
            reportEvent("chn_use", "", System.currentTimeMillis() - sChnStart, null);
            sChnStart = 0;
        }
    }

    public static void reportEvent(String eid, String desc, long dur, StatisticsContent content) {
        // The caller's content is filled in place. Keys go in this order, so a live field named
        // eid, eid_desc or dur replaces that value, and option fields added later replace those in
        // turn.
        StatisticsContent sc = content == null ? new StatisticsContent() : content;
        sc.put("eid", eid);
        sc.put("eid_desc", desc);
        sc.put("dur", dur);
        // Read once, so the null check and the use see the same provider even if another thread
        // sets a new one.
        LiveCommonFieldProvider provider = sLiveProvider;
        if (provider != null && provider.getLiveCommonField() != null) {
            for (Map.Entry<String, String> e : provider.getLiveCommonField().entrySet()) {
                sc.put(e.getKey(), e.getValue());
            }
        }
        reportStatisticContentAll(sc);
    }

    public static void reportStatisticContentAll(final StatisticsContent sc) {
        if (sOption != null) {
            sc.put("key", sOption.getAppKey());
            sc.put("from", sOption.getFrom());
            sc.put("ver", sOption.getVer());
            sc.put("vc", sOption.getVersionCode());
            sc.put("pro", sOption.getPlatform());
        }
        if (sUidProvider != null) {
            sc.put("uid", sUidProvider.getUid());
        }
        if (sApp != null) {
            sc.put("mid", Util.getAndroidId(sApp));
        }
        // The map is read later on the executor thread, so it should not be changed after this
        // call.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                post(sc);
            }
        });
    }

    private static void post(StatisticsContent sc) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : sc.getRaw().entrySet()) {
                // Joins URL-encoded key=value pairs with & in insertion order, for example
                // eid=app_use&eid_desc=&dur=1500. Values are never null because StatisticsContent
                // stores null strings as empty.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // The property is read at each post, so setting it at runtime affects the next report;
            // the body is logged before the check either way.
            String url = System.getProperty(URL_PROPERTY);
            KLog.debug(TAG, "report %s", body);
            if (url == null) {
                return;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body.toString().getBytes("UTF-8"));
                } finally {
                    os.close();
                }
                KLog.debug(TAG, "report answered %d", conn.getResponseCode());
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any failure in encoding, connecting or writing is logged and that report is dropped,
            // with no retry.
            KLog.error(TAG, "report failed: %s", e);
        }
    }
}
