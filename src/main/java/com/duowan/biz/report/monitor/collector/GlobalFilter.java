/*
 * Acts as a MetricFilter that stamps every MetricDetail passing through it with shared dimensions
 * before it is sent: the device, the current experiment and, for performance metrics while a live
 * room is open, the anchor's uid. Whether the device is named comes from the "device" flag in its
 * remote config.
 */
package com.duowan.biz.report.monitor.collector;

import android.os.Build;

import com.duowan.biz.report.monitor.ExperimentManager;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.utility.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class GlobalFilter implements OnStatusChangeListener, MetricFilter {

    /**
     * "other" is used until a config enables device reporting, so devices are not named by
     * default.
     */
    private String mDevice = "other";

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject jsonObject) {
        boolean device = false;

        if (jsonObject != null) {
            device = jsonObject.optBoolean("device");
        }

        // With the flag on, the brand and model are joined with an underscore and passed through
        // StringUtil.formatString. A null config or a missing flag resets this to "other".
        mDevice = device ? StringUtil.formatString(Build.BRAND + "_" + Build.MODEL) : "other";
    }

    @Override
    public boolean doFilter(MetricDetail metricDetail) {
        // The dimension list is created when absent, so the filter can add to any metric.
        if (metricDetail.vDimension == null) {
            metricDetail.vDimension = new ArrayList<>();
        }

        metricDetail.vDimension.add(new Dimension("device", mDevice));
        metricDetail.vDimension.add(new Dimension("experiment", ExperimentManager.getInstance().getExperiment()));

        // Only metric names starting with "performance." get the anchor uid, and only while live
        // info exists.
        if (metricDetail.sMetricName.startsWith("performance.")) {
            ILiveChannelModule channelModule = ServiceRepository.instance().getService(ILiveChannelModule.class);
            if (channelModule.getLiveInfo() != null) {
                metricDetail.vDimension.add(new Dimension("anchorUid", String.valueOf(channelModule.getLiveInfo().getPresenterUid())));
            }
        }

        // Returns false on every call, after the dimensions have been added.
        return false;
    }
}
