/*
 * Polls the system once a second for a not-responding error record that belongs to the current
 * process, and hands the first match to a listener. The constructor starts the main-thread stack
 * sampler and schedules polling at once. Polling does nothing until start() clears mHasDetected.
 * After a report, detection stays disarmed until start() is called again. Matches less than one
 * minute after the last accepted one are dropped.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;

import com.yy.sdk.crashreport.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ANRDetector {

    private static final String TAG = "ANRDetector";

    public static Object mlock = new Object();

    private Context mContext = null;

    private ANRListener mANRListener = null;

    /**
     * Starts true, so timer ticks do nothing until start() arms detection. It is set back to true
     * after each report.
     */
    private boolean mHasDetected = true;
    private Timer mTimer;

    /**
     * Wall-clock time of the last accepted ANR. A value of 0 means none yet, so the first real
     * match passes the one-minute check.
     */
    private long sLastAnrTime = 0;
    private long MIN_INTERVAL = 60000;

    public interface ANRListener {
        public void onANRDetected(ActivityManager.ProcessErrorStateInfo errorStateInfo);
    }

    public ANRDetector(Context context, ANRListener listener, long sampleInterval) {
        mContext = context;
        mANRListener = listener;
        mTimer = new Timer();
        // Sampling begins here so the stack history already covers the seconds before an ANR.
        // CatonChecker ignores any later start calls.
        CatonChecker.getIns().start(sampleInterval);

        // The first poll runs immediately, then every 1000 ms on the Timer's own thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                detectANR();
            }
        }, 0, 1000);
    }

    public void start() {
        mHasDetected = false;
    }

    private void detectANR() {
        try {
            if (!mHasDetected) {
                ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.ProcessErrorStateInfo> errorList = activityManager.getProcessesInErrorState();
                    if (errorList != null) {
                        for (ActivityManager.ProcessErrorStateInfo errorInfo : errorList) {
                            if (errorInfo.pid == android.os.Process.myPid() && errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                                Log.i(TAG, "detectANR | current process has anr");
                                // 1分钟以内不能有重复包
                                long curTime = System.currentTimeMillis();
                                // Example: with the last report at 100000 ms, a match at 130000 ms
                                // gives 30000 < 60000 and is skipped. Detection stays armed, so
                                // the next tick checks again.
                                if (curTime - sLastAnrTime < MIN_INTERVAL) {
                                    Log.i(TAG, "detectANR | detect anr interval time is min");
                                    return;
                                }
                                sLastAnrTime = curTime;
                                if (!mHasDetected) {
                                    mHasDetected = true;
                                    Log.e(TAG, "process error: " + errorInfo.condition + ", pid: " + errorInfo.pid + ", name: " + errorInfo.processName + "msg: " + errorInfo.shortMsg);
                                    if (mANRListener != null) {
                                        mANRListener.onANRDetected(errorInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
