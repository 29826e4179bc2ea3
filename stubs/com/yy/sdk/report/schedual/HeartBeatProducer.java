// A stand-in for the report SDK's heartbeat: sends nothing.
package com.yy.sdk.report.schedual;

import android.content.Context;

import com.yy.sdk.report.interf.IAnalyseAgent;

public class HeartBeatProducer {
    public static int sHeartbeatFrequencey;

    public HeartBeatProducer(Context context, IAnalyseAgent agent) {
    }

    public void start() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
