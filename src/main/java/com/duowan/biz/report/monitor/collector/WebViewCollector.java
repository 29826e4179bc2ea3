/*
 * Turns web view load and delay timings into MonitorSDK metrics in the "webview" group, in
 * milliseconds. The three public methods differ only in metric name, description and their two
 * named dimensions. Each one goes through report, which does nothing until onConfig has set
 * mEnabled from the config's "enabled" flag.
 */
package com.duowan.biz.report.monitor.collector;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reports web page load and delay times through MonitorSDK, while onConfig has enabled it.
 */
public class WebViewCollector implements OnStatusChangeListener {

    private boolean mEnabled;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onConfig(JSONObject config) {
        // A null config, or one without an "enabled" key, turns reporting off until a later config
        // turns it on.
        mEnabled = config != null && config.optBoolean("enabled");
    }

    public void reportWebviewLoadTime(int costTime, String url, int reportCnt, int status, String type) {
        report("webview_load_time", costTime, status, reportCnt, null, "url", url, "type", type);
    }

    public void reportLocalWebviewLoadTime(int costTime, String errorMessage, int reportCnt, int status, String url, String pageName) {
        report("local_webview_load_time", costTime, status, reportCnt, errorMessage, "url", url, "page", pageName);
    }

    public void reportWebviewDelayTime(String formatCostTime, int costTime, String errorMessage, int reportCnt, int status, String url) {
        report("webview_delay_time", costTime, status, reportCnt, errorMessage, "url", url, "costTime", formatCostTime);
    }

    private void report(String name, int costTime, int status, int reportCnt, String desc, String... dims) {
        if (!mEnabled) {
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<>();
        // Reads dims as name/value pairs, so a trailing name without a value is dropped. A null
        // value becomes "none": ("url", u, "type", null) gives url=u and type=none.
        for (int i = 0; i + 1 < dims.length; i += 2) {
            dimensions.add(new Dimension(dims[i], dims[i + 1] == null ? "none" : dims[i + 1]));
        }
        dimensions.add(new Dimension("reportCnt", String.valueOf(reportCnt)));
        Metric metric = MonitorSDK.createMetric("webview", name, costTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = dimensions;
        metric.iSuccess = status;
        metric.sExtDesc = desc;
        MonitorSDK.request(metric);
    }
}
