/*
 * Turns ApiStat records from network calls into MonitorSDK metrics under the "api" group: response
 * time, response size and request size for ordinary calls, and one combined detail metric for the
 * "tx" path. Remote configuration through onConfig switches reporting on and separately allows
 * per-policy detail breakdowns. Both report methods send the stat back to IApiStatManager's
 * recycle whether or not anything was sent, so callers must not touch the stat afterwards. Each
 * metric carries scheme, authority, path and dataType dimensions built by createApiDimension.
 */
package com.duowan.biz.report.monitor.collector;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.biz.report.monitor.api.ApiStat;
import com.duowan.biz.report.monitor.api.IApiStatManager;
import com.duowan.module.ServiceRepository;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ApiCollector implements OnStatusChangeListener {
    /**
     * Both flags start false, so nothing is reported until a config arrives with them set. A
     * config of null or one without the keys also resets them to false.
     */
    private boolean mEnabled = false;
    /**
     * Gates only reportApiDetail, and only in non-debuggable builds.
     */
    private boolean mDetails = false;

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject jsonObject) {
        boolean enabled = false;
        boolean details = false;

        if (jsonObject != null) {
            enabled = jsonObject.optBoolean("enabled");
            details = jsonObject.optBoolean("details");
        }

        mEnabled = enabled;
        mDetails = details;
    }

    public void reportApiStat(ApiStat apiReport) {
        if (apiReport != null) {
            if (mEnabled) {
                // shouldReport returns true for every stat, so what gets sent depends on mEnabled
                // and on each value being greater than zero. For example, a stat with responseTime
                // 120, responseSize 0 and requestSize 300 produces a time metric and a
                // request-size metric.
                if (shouldReport(apiReport)) {
                    if (apiReport.responseTime > 0) {
                        reportApiTime(apiReport);
                    }

                    if (apiReport.responseSize > 0) {
                        reportApiResSize(apiReport);
                    }

                    if (apiReport.requestSize > 0) {
                        reportApiReqSize(apiReport);
                    }
                }
            }

            // Runs for every non-null stat, including when reporting is off, so the pooled object
            // goes back to the manager on every path.
            ServiceRepository.instance().getService(IApiStatManager.class).recycle(apiReport);
        }
    }

    /**
     * Tx calls report only elapsed time, as one detail metric. Size fields are ignored here.
     */
    public void reportTxApiStat(ApiStat apiReport) {
        if (apiReport != null) {
            if (mEnabled) {
                if (shouldReport(apiReport) && apiReport.responseTime > 0) {
                    reportTxApiTime(apiReport);
                }
            }

            ServiceRepository.instance().getService(IApiStatManager.class).recycle(apiReport);
        }
    }

    private boolean shouldReport(ApiStat apiReport) {
        if (!TextUtils.isEmpty(apiReport.path) &&
                apiReport.dataType != ApiStat.DataType.wup) {
        }

        return true;
    }

    //网络请求的请求包大小
    private void reportApiReqSize(ApiStat apiReport) {
        Metric metric = MonitorSDK.createMetric("api", "request_size", apiReport.requestSize, EUnit.EUnit_Bytes);
        metric.vDimension = createApiDimension(apiReport);
        metric.iSuccess = apiReport.success;
        metric.iRetCode = apiReport.retCode;
        MonitorSDK.request(metric);
    }

    //网络请求的返回包大小
    private void reportApiResSize(ApiStat apiReport) {
        Metric metric = MonitorSDK.createMetric("api", "response_size", apiReport.responseSize, EUnit.EUnit_Bytes);
        metric.vDimension = createApiDimension(apiReport);
        metric.iSuccess = apiReport.success;
        metric.iRetCode = apiReport.retCode;
        MonitorSDK.request(metric);
    }

    //网络请求的耗费时间
    private void reportApiTime(ApiStat apiReport) {
        Metric metric = MonitorSDK.createMetric("api", "response_time", apiReport.responseTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = createApiDimension(apiReport);
        if (!TextUtils.isEmpty(apiReport.errorInfo)) {
            metric.sExtDesc = apiReport.errorInfo;
        }
        metric.iSuccess = apiReport.success;
        metric.iRetCode = apiReport.retCode;
        MonitorSDK.request(metric);
    }

    /**
     * A stat whose suspendTime is above 30000 ms is dropped entirely. Exactly 30000 is still sent.
     * The result has the four API dimensions plus success and retcode, suspend_time in the extra
     * log, and one "value" field holding responseTime.
     */
    private void reportTxApiTime(ApiStat apiReport) {
        //30S以上的不报，可能网络情况极差,本次不汇报
        if (apiReport.suspendTime <= 30000) {
            MetricDetail metric = MonitorSDK.createMetricDetail("api", "tx_response_time");
            metric.vDimension = createApiDimension(apiReport);

            //掉线重连时间
            if (metric.vExLog == null) {
                // createMetricDetail may return an object without an extra-log list, so one is
                // created before suspend_time is added.
                ArrayList<Dimension> extrDim = new ArrayList<>();
                metric.setVExLog(extrDim);
            }
            metric.vExLog.add(new Dimension("suspend_time", String.valueOf(apiReport.suspendTime)));

            //成功率维度
            metric.vDimension.add(new Dimension("success", String.valueOf(apiReport.success)));

            //响应码维度
            metric.vDimension.add(new Dimension("retcode", String.valueOf(apiReport.retCode)));

            //耗时指标
            ArrayList<Field> fieldList = new ArrayList<>();
            // The time is stored as a field rather than as the metric value, because MetricDetail
            // carries its numbers in vFiled.
            Field field = new Field("value", apiReport.responseTime);
            fieldList.add(field);
            metric.vFiled = fieldList;
            MonitorSDK.request(metric);
        }
    }

    /**
     * Outside debuggable builds this needs the "details" config flag. A null or empty map or an
     * empty url sends nothing.
     */
    public void reportApiDetail(String url, String policyType, Map<String, Integer> result) {
        if (!ArkValue.debuggable() && !mDetails) {
            return;
        }

        if (result == null || result.size() == 0 || TextUtils.isEmpty(url)) {
            return;
        }
        MetricDetail metric = MonitorSDK.createMetricDetail("api", "tx_response_detail");
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("policy_type", policyType));
        vDimension.add(new Dimension("path", url));
        Set<String> keySet = result.keySet();
        ArrayList<Field> fieldList = new ArrayList<Field>();
        for (String key : keySet) {
            Integer v = result.get(key);
            // Negative entries are skipped. For example, {dns=12, connect=-1} gives a single field
            // dns=12.
            if (v.intValue() >= 0) {
                Field field = new Field(key, v.intValue());
                fieldList.add(field);
            }
        }

        // If every entry was negative, no metric is sent at all.
        if (fieldList.size() > 0) {
            metric.vFiled = fieldList;
            metric.vDimension = vDimension;
            MonitorSDK.request(metric);
        }
    }

    @NonNull
    private ArrayList<Dimension> createApiDimension(ApiStat apiReport) {
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        // A null scheme or dataType becomes "none", so every dimension has a non-null value.
        vDimension.add(new Dimension("schema", apiReport.scheme != null ? apiReport.scheme.toString() : "none"));
        vDimension.add(new Dimension("authority", formatDimensionValue(apiReport.authority)));
        vDimension.add(new Dimension("path", formatDimensionValue(apiReport.path)));
        vDimension.add(new Dimension("dataType", apiReport.dataType != null ? apiReport.dataType.toString() : "none"));
        return vDimension;
    }

    /**
     * Only null maps to "none". An empty string passes through unchanged.
     */
    private String formatDimensionValue(String v) {
        if (v == null) {
            return "none";
        } else {
            return v;
        }
    }
}
