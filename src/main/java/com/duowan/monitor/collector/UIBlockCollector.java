/*
 * Uses the main Looper's message logging as a timer. onStart installs this printer only when
 * enabled; println notes the uptime at each dispatch-start line and, at the matching end line,
 * logs the gap when it passes the threshold. onConfig may change both settings, but a new enabled
 * value only counts at the next onStart.
 */
package com.duowan.monitor.collector;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.core.UserInfoProvider;

import org.json.JSONObject;

/**
 * Times each main-looper message while started and enabled, and logs the ones that block the UI
 * longer than the threshold (config "threshold", ms). The block report gateway can't be had.
 */
public class UIBlockCollector implements OnStatusChangeListener, Printer {
    private static final String TAG = "UIBlockCollector";
    private final String mReportUrl;
    private long mThreshold = 1000;
    private boolean mEnabled;
    private long mStart;

    public UIBlockCollector(String appId, String reportUrl, UserInfoProvider provider, boolean isDebug) {
        mReportUrl = reportUrl;
        // Enabled defaults to isDebug until a config gives "enabled".
        mEnabled = isDebug;
    }

    @Override
    public void onStart() {
        Looper.getMainLooper().setMessageLogging(mEnabled ? this : null);
    }

    @Override
    public void onStop() {
        Looper.getMainLooper().setMessageLogging(null);
    }

    @Override
    public void onConfig(JSONObject config) {
        if (config != null) {
            mEnabled = config.optBoolean("enabled", mEnabled);
            mThreshold = config.optLong("threshold", mThreshold);
        }
    }

    @Override
    public void println(String x) {
        // The Looper prints a line starting ">>>>>" before each message and "<<<<<" after it. For
        // example, a start at 5000 ms and an end at 6200 ms give a cost of 1200, which passes the
        // default 1000 and is logged.
        if (x.startsWith(">>>>>")) {
            mStart = SystemClock.uptimeMillis();
        } else if (x.startsWith("<<<<<") && mStart > 0) {
            long cost = SystemClock.uptimeMillis() - mStart;
            if (cost > mThreshold) {
                KLog.warn(TAG, "ui block %d ms (%s): %s", cost, mReportUrl, x);
            }
        }
    }
}
