/*
 * Sends app-wide measurements that do not belong to a specific subsystem, either as JSON through
 * HiicatHelper.hiddoReport or as MonitorSDK metrics. The delay reports build their keys from the
 * caller's type name, while the barrage report records frame rate together with the page and the
 * barrage engine in use. The lifecycle and config callbacks do nothing, so these methods report
 * whenever they are called.
 */
package com.duowan.biz.report.monitor.collector;

import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.report.monitor.util.HiicatHelper;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommonCollector implements OnStatusChangeListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject jsonObject) {

    }

    public void reportDelayHiicat(String type, double value, int success, String extDesc) {
        // For example, type "splash" gives key "delay_app_splash". The JSON always holds value,
        // success and versionCode, and holds extDesc only when it is non-empty.
        String key = String.format("delay_app_%s", type);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", value);
        jsonObject.addProperty("success", success);
        if (!TextUtils.isEmpty(extDesc)) {
            jsonObject.addProperty("extDesc", extDesc);
        }
        // The hotfix version lets delays be grouped per patch level.
        jsonObject.addProperty("versionCode", ArkValue.hotfixVersion());
        HiicatHelper.hiddoReport(key, jsonObject.toString());
    }

    public void reportDelayMetric(String type, double value, int success, String extDesc) {
        // For example, type "splash" becomes metric "app.splash" in group "delay", with success as
        // its only dimension.
        String key = String.format("app.%s", type);
        Metric metric = null;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        metric = MonitorSDK.createMetric("delay", key, value, EUnit.EUnit_Milliseconds);
        vDimension.add(new Dimension("success", Integer.toString(success)));
        metric.vDimension = vDimension;
        if (!TextUtils.isEmpty(extDesc)) {
            metric.sExtDesc = extDesc;
        }
        MonitorSDK.request(metric);
    }

    //弹幕渲染性能
    public void reportBarrageMetric(float value, String page) {
        Metric metric = null;
        metric = MonitorSDK.createMetric("video", "performance_barrage_fps", value, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> vDimension = new ArrayList<>();
        // The value is repeated as a string dimension, so each distinct reading also appears as a
        // dimension value.
        vDimension.add(new Dimension("value", String.valueOf(value)));
        vDimension.add(new Dimension("page", page));
        // The engine label comes from the stored barrage preference: true means "HY", otherwise
        // the other engine label is used.
        vDimension.add(new Dimension("type", PreferenceUtils.getBarrageModel() ? "HY" : "B站"));
        metric.vDimension = vDimension;
        MonitorSDK.request(metric);
    }

    /**
     * Pass-through for callers that already hold a JSON payload.
     */
    public void reportHiicat(String key, String json) {
        HiicatHelper.hiddoReport(key, json);
    }
}
