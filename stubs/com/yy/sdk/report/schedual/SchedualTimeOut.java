// A stand-in for the report SDK's session timer: SESSION_TIME_OUT ms after a pause with no resume, onTimeout() runs.
package com.yy.sdk.report.schedual;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class SchedualTimeOut {
    public static int SESSION_TIME_OUT = 30 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public SchedualTimeOut(Context context) {
    }

    public abstract void onTimeout();

    public void onResume() {
        mHandler.removeCallbacks(mTimeout);
    }

    public void onPause() {
        mHandler.removeCallbacks(mTimeout);
        mHandler.postDelayed(mTimeout, SESSION_TIME_OUT);
    }
}
