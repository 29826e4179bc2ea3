/*
 * Adds a "device" dimension and an "experiment" dimension to each metric passed to doFilter,
 * creating the dimension list when it is null. onConfig picks the device value: the formatted
 * Build brand and model joined by "_" when the config's "device" flag is true. When the flag is
 * false or the config is null, the value is "other".
 */
package com.duowan.kiwitv.base.module.monitor.controller;

import android.os.Build;

import com.duowan.kiwitv.base.module.monitor.ExperimentManager;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.utility.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class GlobalFilter implements OnStatusChangeListener,MetricFilter{
	private String mDevice = "other";
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onStop() {
	}
	
	@Override
	public void onConfig(JSONObject config) {
	    boolean devicePhoneModel = config != null ? config.optBoolean("device") : false;
	    mDevice = devicePhoneModel ? StringUtil.formatString(Build.BRAND + "_" + Build.MODEL) : "other";
	}

	@Override
	public boolean doFilter(Metric metric) {
		if (null == metric.vDimension) {
			metric.vDimension = new ArrayList<Dimension>();
		}
		
		metric.vDimension.add(new Dimension("device", mDevice));
		metric.vDimension.add(new Dimension("experiment", ExperimentManager.getInstance().getExperiment()));
		return false;
	}
}
