/*
 * Samples uptime and battery level in onStart and again in onStop, then reports both pairs as one
 * key=value string through HiicatHelper under the "battery" key. onStop always takes its samples
 * but reports only when the last onConfig set "enabled". A null config disables reporting, and
 * onStart must run first or the start fields stay 0.
 */
package com.duowan.kiwitv.base.module.monitor.controller;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.monitor.util.HiicatHelper;
import com.duowan.monitor.core.OnStatusChangeListener;

import org.json.JSONObject;

public class PowerCollector implements OnStatusChangeListener {
    private static final String TAG = "PowerCollector";

    private boolean mEnabled;
    private long mStartTime;
    private long mEndTime;
    private double mStartBattery;
    private double mEndBattery;

    /**
     * Passing a null receiver only returns the sticky battery intent. The result is level/scale as
     * a fraction, so level 45 with scale 100 gives 0.45. It returns -1 when the intent is missing,
     * when level is negative or scale is not positive, or when any exception is caught.
     */
    private double getBattery() {
        try {
            IntentFilter mIntentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            Intent mIntent = BaseApp.gContext.registerReceiver(null, mIntentFilter);
            if (mIntent != null) {
                int level = mIntent.getIntExtra("level", -1);
                int scale = mIntent.getIntExtra("scale", -1);
                if (level >= 0 && scale > 0) {
                    // The float cast avoids integer division, which would give 0 for any level
                    // below the scale.
                    return (float) level / scale;
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "battery, " + e);
        }

        return -1D;
    }

    @Override
    public void onStart() {
        mStartTime = SystemClock.uptimeMillis();
        mStartBattery = getBattery();
    }

    @Override
    public void onStop() {
        mEndTime = SystemClock.uptimeMillis();
        mEndBattery = getBattery();
        if (mEnabled) {
            reportData();
        }
    }
    
    private void reportData() {
        final String PAIR = "=";
        final String COO = "&";
        StringBuffer sb = new StringBuffer();
        // Produces, for example, "startTime=1000&startBattery=0.9&endTime=5000&endBattery=0.85",
        // with "&" only between pairs and none after the last.
        sb.append("startTime").append(PAIR).append(String.valueOf(mStartTime)).append(COO);
        sb.append("startBattery").append(PAIR).append(String.valueOf(mStartBattery)).append(COO);
        sb.append("endTime").append(PAIR).append(String.valueOf(mEndTime)).append(COO);
        sb.append("endBattery").append(PAIR).append(String.valueOf(mEndBattery));
        
        HiicatHelper.hiddoReport("battery", sb.toString());
    }

    @Override
    public void onConfig(JSONObject config) {
        if (config != null) {
            mEnabled = config.optBoolean("enabled");
        } else {
            mEnabled = false;
        }
    }
}
