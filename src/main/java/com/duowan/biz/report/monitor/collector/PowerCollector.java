/*
 * Measures battery drain between onStart and onStop. It records uptime and the battery fraction at
 * each end, and when the remote config has enabled it, sends the four numbers as a query-style
 * string under the "battery" key through HiicatHelper.
 */
package com.duowan.biz.report.monitor.collector;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.monitor.util.HiicatHelper;
import com.duowan.monitor.core.OnStatusChangeListener;

import org.json.JSONObject;

/**
 * Readings are taken in onStart and onStop whether or not reporting is enabled. mEnabled only
 * decides whether onStop sends them.
 */
public class PowerCollector implements OnStatusChangeListener {
    private static final String TAG = "PowerCollector";
    private boolean mEnabled;

    private long mStartTime;
    private long mEndTime;

    /**
     * Holds a fraction from 0 to 1, or -1 when the battery could not be read.
     */
    private double mStartBattery;
    private double mEndBattery;

    /**
     * 当前电量比例，获取失败返回 -1
     */
    private double getBattery() {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver returns the last sticky battery broadcast without
            // subscribing to further updates.
            Intent batteryStatus = BaseApp.gContext.registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                int level = batteryStatus.getIntExtra("level", -1);
                int scale = batteryStatus.getIntExtra("scale", -1);
                if (level >= 0 && scale > 0) {
                    // For example, level 45 and scale 100 give 0.45. A missing level or a scale of
                    // 0 or less falls through to -1.
                    return (float) level / scale;
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "battery, " + e);
        }
        return -1;
    }

    @Override
    public void onStart() {
        // uptimeMillis does not count time in deep sleep, so the interval covers time the device
        // was awake.
        mStartTime = SystemClock.uptimeMillis();
        mStartBattery = getBattery();
    }

    @Override
    public void onStop() {
        mEndTime = SystemClock.uptimeMillis();
        mEndBattery = getBattery();

        // If onStop runs before any onStart, the start fields still hold their initial values of
        // 0.
        if (mEnabled) {
            reportData();
        }
    }

    /**
     * Produces "startTime=…&startBattery=…&endTime=…&endBattery=…", with battery values as decimal
     * fractions or -1.
     */
    private void reportData() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("startTime").append("=").append(String.valueOf(mStartTime)).append("&");
        buffer.append("startBattery").append("=").append(String.valueOf(mStartBattery)).append("&");
        buffer.append("endTime").append("=").append(String.valueOf(mEndTime)).append("&");
        buffer.append("endBattery").append("=").append(String.valueOf(mEndBattery));
        HiicatHelper.hiddoReport("battery", buffer.toString());
    }

    @Override
    public void onConfig(JSONObject jsonObject) {
        boolean enabled = false;

        if (jsonObject != null) {
            enabled = jsonObject.optBoolean("enabled");
        }

        // A null config or a missing "enabled" key turns reporting off.
        mEnabled = enabled;
    }
}
