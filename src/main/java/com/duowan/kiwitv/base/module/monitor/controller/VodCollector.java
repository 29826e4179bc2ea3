/*
 * Builds VOD metrics for upload speed, no-picture occurrences and load time, and sends each
 * through MonitorSDK with its own dimensions, success flag and return code. onConfig sets whether
 * reporting is on and the no-picture wait time that getCheckTime exposes. Each report method does
 * nothing while disabled, and the wait time falls back to 10 * 1000 unless a positive value is
 * configured.
 */
package com.duowan.kiwitv.base.module.monitor.controller;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

import org.json.JSONObject;

public class VodCollector implements OnStatusChangeListener {
    private boolean mEnabled;
    private final int DEFALUT_TIME = 10 * 1000;
    private long mCheckTime = DEFALUT_TIME;

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onConfig(JSONObject config) {
        // Stays 0 when the config is null, and optInt also yields 0 when the key is missing, so
        // both cases end in the default.
        int noPictureValue = 0;
        if (config != null) {
            mEnabled = config.optBoolean("enabled");
            noPictureValue = config.optInt("noPictureWaitTime");
        } else {
            mEnabled = false;
        }

        setCheckTime(noPictureValue);
    }

    public long getCheckTime() {
        return mCheckTime;
    }

    private void setCheckTime(long time) {
        // Only positive values are kept: 0 or -5 both give 10000, while 3000 stays 3000.
        mCheckTime = time > 0 ? time : DEFALUT_TIME;
    }

    /**
     * 报告VOD上传文件速度
     */
    public void reportVodUploadSpeed(int uploadSpeed, String videoDomain, String vid, int success, int retCode) {
        if (mEnabled) {
            //上传视频速度
            ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
            vDimension.add(new Dimension("domain", videoDomain));
            vDimension.add(new Dimension("vid", vid));
            Metric metric = MonitorSDK.createMetric("vod", "vod_upload_speed", uploadSpeed, EUnit.EUnit_BytesPerSecond);
            metric.vDimension = vDimension;
            metric.iSuccess = success;
            metric.iRetCode = retCode;
            MonitorSDK.request(metric);
        }
    }

    /**
     * 报告VOD黑屏视频的比例
     */
    public void reportVodNoPicture(boolean hasNoPicture, String vid, int mediaType, String url, long time, int success, int retCode) {
        if (mEnabled) {
            //视频黑屏比例
            ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
            vDimension.add(new Dimension("vid", vid));
            vDimension.add(new Dimension("type", String.valueOf(mediaType)));
            vDimension.add(new Dimension("url", url));
            vDimension.add(new Dimension("time", String.valueOf(time)));
            // Each call records a single sample of 100 when the video showed no picture and 0
            // otherwise.
            Metric metric = MonitorSDK.createMetric("vod", "vod_no_picture_ratio", hasNoPicture ? 100d : 0d, EUnit.EUnit_Percent);
            metric.vDimension = vDimension;
            metric.iSuccess = success;
            metric.iRetCode = retCode;
            MonitorSDK.request(metric);
        }
    }

    /**
     * 报告VOD视频加载时间
     */
    public void reportVodLoadTime(int loadTime, String vid, String videoDomain, int success, int retCode, int videoLength) {
        if (mEnabled) {
            //视频加载时间
            ArrayList<Dimension> vDimension = new ArrayList<Dimension>();

            // Here the domain goes under the "url" dimension, while reportVodUploadSpeed puts it
            // under "domain".
            vDimension.add(new Dimension("url", videoDomain));
            vDimension.add(new Dimension("vid", vid));
            vDimension.add(new Dimension("length", parseVodLength(videoLength)));
            Metric metric = MonitorSDK.createMetric("vod", "vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
            metric.vDimension = vDimension;
            metric.iSuccess = success;
            metric.iRetCode = retCode;
            MonitorSDK.request(metric);
        }
    }

    private String parseVodLength(int length) {
        // Thresholds are strict: above 3000000 is XXL, above 1800000 is XL, above 300000 is L,
        // above 60000 is M, and anything else is S. For example, 600000 gives L, and exactly 60000
        // gives S.
        return length > 3000000 ? "XXL" : (length > 1800000 ? "XL" : (length > 300000 ? "L" : (length > 60000 ? "M" : "S")));
    }


}
