// A stand-in for the Hiido statistics SDK (a stats vendor is not rebuilt): keeps its settings and content, sends nothing.
package com.yy.hiidostatis.api;

import android.content.Context;

public class HiidoSDK {
    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    public static class Options {
        public boolean isOpenCrashMonitor = true;
        public boolean isLogOn = true;
    }

    private static final HiidoSDK sInstance = new HiidoSDK();
    private Options mOptions = new Options();
    private OnStatisListener mListener;

    public static HiidoSDK instance() {
        return sInstance;
    }

    public Options getOptions() {
        return mOptions;
    }

    public void setOptions(Options options) {
        mOptions = options;
    }

    public void appStartLaunchWithAppKey(Context context, String appKey, String appId, String from, OnStatisListener listener) {
        mListener = listener;
    }

    public void onResume(long uid, Object page) {
    }

    public void onPause(Object page, PageActionReportOption option) {
    }

    /**
     * In this stub, this and the other report methods are empty, so nothing is recorded or sent,
     * unlike the Hiido SDK, which reports the event.
     */
    public void reportTimesEvent(long uid, String eventId, String label) {
    }

    public void reportCountEvent(long uid, String eventId, double count, String label) {
    }

    public void reportCountEvent(long uid, String eventId, String label, double count) {
    }

    public void reportErrorEvent(long uid, String eventId, String label, String content) {
    }

    public void reportStatisticContent(String act, StatisContent content) {
    }
}
