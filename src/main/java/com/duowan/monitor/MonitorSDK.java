/*
 * Holds process-wide monitor state in statics: the config from init, named listeners, filters and
 * a remote config. Both request methods do nothing before init, then post their work to
 * MonitorThread. Detail requests first pass every filter under the class lock, while plain metrics
 * go straight to the log.
 */
package com.duowan.monitor;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.utility.MonitorThread;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Metric reporting: collectors are started with their part of the config, filters see each
 * detail, and the metrics are handed on (here to the log) on the monitor thread. The stats and
 * config services themselves can't be had, so the config stays empty.
 */
public class MonitorSDK {
    private static final String TAG = "MonitorSDK";
    /**
     * A LinkedHashMap keeps listeners in the order they were added; a second add under the same
     * name replaces the map entry, yet the new listener is still started.
     */
    private static final Map<String, OnStatusChangeListener> sListeners = new LinkedHashMap<>();
    private static final List<MetricFilter> sFilters = new ArrayList<>();
    /**
     * Set by init; while it is null, both request methods drop their input.
     */
    private static MonitorConfig sConfig;
    /**
     * Per-collector config keyed by listener name; while null, each listener added is given a null
     * config.
     */
    private static JSONObject sRemoteConfig;

    public static class MonitorConfig {
        public final Context context;
        public final String appId;
        public final String configUrl;
        public final String serviceUrl;
        public final UserInfoProvider userInfoProvider;

        public MonitorConfig(Context context, String appId, String configUrl, String serviceUrl, UserInfoProvider provider) {
            this.context = context;
            this.appId = appId;
            this.configUrl = configUrl;
            this.serviceUrl = serviceUrl;
            this.userInfoProvider = provider;
        }
    }

    /**
     * Synchronized like the other mutators; calling init again replaces the config. config must be
     * non-null, or reading appId throws.
     */
    public static synchronized void init(MonitorConfig config) {
        sConfig = config;
        KLog.info(TAG, "init appId=%s", config.appId);
    }

    /**
     * Config is given before onStart, so a collector reads its settings first; UIBlockCollector,
     * for example, takes its enabled flag and threshold and only then installs itself.
     */
    public static synchronized void addListener(String name, OnStatusChangeListener listener) {
        sListeners.put(name, listener);
        listener.onConfig(sRemoteConfig == null ? null : sRemoteConfig.optJSONObject(name));
        listener.onStart();
    }

    public static synchronized void addFilter(MetricFilter filter) {
        sFilters.add(filter);
    }

    /**
     * The name joins namespace and name with a dot, so "app" and "load" give "app.load". A null
     * unit becomes 0, the same as EUnit_None, and the timestamp is wall-clock milliseconds.
     */
    public static Metric createMetric(String nameSpace, String name, double value, EUnit unit) {
        Metric metric = new Metric();
        metric.sMetricName = nameSpace + "." + name;
        metric.fValue = value;
        metric.eUnit = unit == null ? 0 : unit.value();
        metric.iTS = System.currentTimeMillis();
        return metric;
    }

    public static MetricDetail createMetricDetail(String nameSpace, String name) {
        MetricDetail detail = new MetricDetail();
        detail.sMetricName = nameSpace + "." + name;
        detail.iTS = System.currentTimeMillis();
        return detail;
    }

    /**
     * Plain metrics skip the filters; only MetricDetail requests pass through them.
     */
    public static void request(final Metric metric) {
        if (metric != null && sConfig != null) {
            MonitorThread.execute(new Runnable() {
                @Override
                public void run() {
                    KLog.debug(TAG, "metric %s=%s", metric.sMetricName, metric.fValue);
                }
            });
        }
    }

    /**
     * Filters run on the monitor thread in the order added; the first to return true drops the
     * detail, and later filters never see it.
     */
    public static void request(final MetricDetail detail) {
        if (detail == null || sConfig == null) {
            return;
        }
        MonitorThread.execute(new Runnable() {
            @Override
            public void run() {
                // The class lock is held while iterating, so addFilter on another thread cannot
                // change the list in the middle of the loop.
                synchronized (MonitorSDK.class) {
                    for (MetricFilter filter : sFilters) {
                        if (filter.doFilter(detail)) {
                            // Returning leaves run, which both releases the lock and skips the log
                            // line.
                            return;
                        }
                    }
                }
                KLog.debug(TAG, "metric detail %s", detail.sMetricName);
            }
        });
    }
}
