/*
 * Reports video-on-demand upload speed, no-picture and load-time metrics through MonitorSDK. Each
 * is sent as a "vod" metric with string dimensions plus success and return-code fields. An enabled
 * flag from config gates all reporting, and config also sets the no-picture wait time, with a
 * 10-second fallback.
 */
package com.duowan.biz.report.monitor.collector;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

import org.json.JSONObject;

public class VodCollector implements OnStatusChangeListener {

    private final int DEFALUT_TIME = 10 * 1000;

    /**
     * Off until onConfig sees enabled true; every report method checks it.
     */
    private boolean mEnabled;

    private long mCheckTime = DEFALUT_TIME; //无画面上报检测时间

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onConfig(JSONObject config) {
        // A null config disables reporting and, through the fallback, resets the wait to the
        // default.
        boolean enabled = false;
        int Time = 0;
        if (config != null) {
            // Missing keys read as false and 0, so an absent enabled key turns reporting off.
            enabled = config.optBoolean("enabled");
            Time = config.optInt("noPictureWaitTime");
        }
        mEnabled = enabled;
        setCheckTime(Time);
    }

    /**
     * 获取无画面检测时间
     */
    public long getCheckTime() {
        return mCheckTime;
    }

    /**
     * 设置无画面检测时间
     */
    private void setCheckTime(long checkTime) {
        // Zero or negative input selects the default. For example, 3000 stays 3000, while 0 or -5
        // become 10000.
        mCheckTime = checkTime > 0 ? checkTime : DEFALUT_TIME;
    }

    public void reportVodUploadSpeed(int bandwith, String domain, String vid, int isSuccess, int isCT) {
        if (mEnabled) {
            ArrayList<Dimension> dimensions = new ArrayList<>();
            dimensions.add(new Dimension("domain", domain));
            dimensions.add(new Dimension("vid", vid));
            Metric bandwidthMetric = MonitorSDK.createMetric("vod", "vod_upload_speed", bandwith, EUnit.EUnit_BytesPerSecond); //流量单位为字节/秒
            bandwidthMetric.vDimension = dimensions;
            bandwidthMetric.iSuccess = isSuccess;
            // isCT is carried in the return-code field.
            bandwidthMetric.iRetCode = isCT;
            MonitorSDK.request(bandwidthMetric);
        }
    }

    /**
     * @param noPicture true 无画面
     * @param vid       视频id
     * @param url       视频播放链接
     * @param time      无画面持续时间
     * @param isSuccess 是否请求成功
     */
    public void reportVodNoPicture(boolean noPicture, String vid, int line, String url, long time, int isSuccess, int isCT) {
        if (mEnabled) {
            ArrayList<Dimension> dimensions = new ArrayList<>();
            dimensions.add(new Dimension("vid", vid));
            dimensions.add(new Dimension("type", String.valueOf(line)));
            dimensions.add(new Dimension("url", url));
            dimensions.add(new Dimension("time", String.valueOf(time)));
            // The boolean is sent as a percent value: 100 for no picture, 0 otherwise.
            Metric vodNoPictureMetric = MonitorSDK.createMetric("vod", "vod_no_picture_ratio", noPicture ? 100 : 0, EUnit.EUnit_Percent);
            vodNoPictureMetric.vDimension = dimensions;
            vodNoPictureMetric.iSuccess = isSuccess;
            vodNoPictureMetric.iRetCode = isCT;
            MonitorSDK.request(vodNoPictureMetric);
        }
    }

    /**
     * @param vid       视频id
     * @param url       视频播放链接
     * @param isSuccess 是否请求成功
     * @param length    视频长度
     */
    public void reportVodLoadTime(int loadTime, String vid, String url, int isSuccess, int isCT, int length) {
        if (mEnabled) {
            ArrayList<Dimension> dimensions = new ArrayList<>();
            dimensions.add(new Dimension("url", url));
            dimensions.add(new Dimension("vid", vid));
            dimensions.add(new Dimension("length", parseVodLength(length)));
            Metric vodLoadTimeMetric = MonitorSDK.createMetric("vod", "vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
            vodLoadTimeMetric.vDimension = dimensions;
            vodLoadTimeMetric.iSuccess = isSuccess;
            vodLoadTimeMetric.iRetCode = isCT;
            MonitorSDK.request(vodLoadTimeMetric);
        }
    }

    private String parseVodLength(int length){
        // Buckets the length in milliseconds with strict greater-than: over 50 min XXL, over 30
        // XL, over 5 L, over 1 M, else S. For example, exactly 1800000 ms (30 min) is L, and 0 or
        // a negative length is S.
        if (length > 1000 * 60 * 50){
            return "XXL";
        }else if (length > 1000 * 60 * 30){
            return "XL";
        }else if (length > 1000 * 60 * 5){
            return "L";
        }else if (length > 1000 * 60 * 1){
            return "M";
        }else{
            return "S";
        }
    }
}
