/*
 * Connects TimeCache to MonitorSDK. TimeCache is enabled only while the collector is started and
 * the remote config says enabled. Each timing TimeCache reports is turned into an "interactive"
 * method-cost metric in milliseconds, with the method key as a dimension.
 */
package com.duowan.monitor.collector;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.interactivemonitor.InteractiveReport;
import com.duowan.monitor.interactivemonitor.TimeCache;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.utility.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class InteractiveCollector implements InteractiveReport, OnStatusChangeListener {

    /**
     * Comes from the config and stays false until onConfig turns it on.
     */
    private boolean mEnabled;
    /**
     * Starts true, so the update in the constructor disables TimeCache until onStart is called.
     */
    private boolean mStopped = true;
    public InteractiveCollector() {
        // TimeCache holds a single report target; creating another collector replaces this one.
        TimeCache.setReport(this);
        update();
    }

    @Override
    public void onConfig(JSONObject interactiveConfig) {
        // A null config, or one without "enabled", turns collection off.
        mEnabled = interactiveConfig == null ? false : interactiveConfig.optBoolean("enabled");
        update();
    }

    private void update() {
        // Both conditions are needed: started and enabled in config.
        TimeCache.setEnable(!mStopped && mEnabled);
    }

    @Override
    public void onStart() {
        mStopped = false;
        update();
    }

    @Override
    public void onStop() {
        mStopped = true;
        update();
    }

    @Override
    public void reportInteractive(String name, long costTime) {
        // TimeCache keys look like "label/method" and become "label.method" before formatting.
        name = StringUtil.formatString(name.replace('/', '.'));
        //report
        ArrayList<Dimension> dims = new ArrayList<>();
        dims.add(new Dimension("method", name));
        Metric metric = MonitorSDK.createMetric(
                "interactive",
                "method_cost_time",
                costTime,
                EUnit.EUnit_Milliseconds);
        metric.vDimension = dims;
        MonitorSDK.request(metric);
    }
}
