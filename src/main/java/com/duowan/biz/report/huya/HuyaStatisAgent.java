/*
 * Sends app usage reports through HuyaStatisApi from one process-wide instance, with two periodic
 * heartbeats driven on a dedicated background HandlerThread. init must be called first: it sets up
 * the API, attaches the heartbeat callbacks, starts the general heartbeat and reports startup.
 * onResume sends install reports once per process and records the resume time; onPause reports a
 * page view with the previous page and the time spent. chnStartUp and chnEndUp start and stop a
 * separate channel heartbeat.
 */
package com.duowan.biz.report.huya;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.base.utils.PreferenceUtils;
import com.dallevex.statistics.core.StatisticsContent;

public class HuyaStatisAgent {

    /**
     * Period in milliseconds for both heartbeat counters: 60000 is one minute.
     */
    private final static long HEART_BAET_INTERVAL = 60000L;

    private final static String PREF_NAME = "huyastatispref";

    private static HuyaStatisAgent instance = null;

    private HuyaStatisApi mApi = new HuyaStatisApi();

    private final Handler mHandler;

    private final Counter mHeartbeatInvoker;

    private final Counter mChannelHeartBeatCounter;

    /**
     * Guards the install reports so they run only on the first onResume of the process.
     */
    private boolean mIsStart = false;

    /**
     * Class name of the last paused activity, sent as the previous page of the next page view.
     */
    private String mPrePage = null;

    /**
     * Null until the first onResume, in which case the page view is sent with a null duration.
     */
    private Long mOnResumeTime = null;

    private HuyaStatisAgent() {
        // The thread is started before its looper is read, because the Handler needs a running
        // looper.
        HandlerThread t = new HandlerThread("report_thread");
        t.start();
        mHandler = new Handler(t.getLooper());
        mHeartbeatInvoker = new Counter(mHandler, 0, HEART_BAET_INTERVAL, true);
        mChannelHeartBeatCounter = new Counter(mHandler, 0, HEART_BAET_INTERVAL, true);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HuyaStatisAgent getInstance() {
        if (instance == null) {
            instance = new HuyaStatisAgent();
        }
        return instance;
    }

    public void init(Application context, String appKey, String appId, String from, String ver) {
        mApi.init(context, appKey, appId, from, ver);
        mHeartbeatInvoker.setCallback(mHeartbeatReportExecutor);
        mChannelHeartBeatCounter.setCallback(mChannelHeartBeatCallback);
        mHeartbeatInvoker.start(HEART_BAET_INTERVAL);
        mApi.startUp();
    }

    /**
     * Exceptions are printed and dropped so reporting cannot break the activity lifecycle.
     */
    public void onResume(Activity activity) {
        try {
            if (!mIsStart) {
                mIsStart = true;
                reportInstall();
                reportInstallApps();
            }
            mOnResumeTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, resume at 1000 ms and pause at 4000 ms gives a duration of 3000; on the first
     * pause the previous page is null.
     */
    public void onPause(Activity activity) {
        try {
            Long dur = null;
            if (mOnResumeTime != null) {
                dur = System.currentTimeMillis() - mOnResumeTime;
            }
            String furl = mPrePage;
            String curl = activity.getClass().getName();
            mApi.pageView(curl, furl, dur);
            mPrePage = curl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setYyUid(long yyUid) {
        mApi.setYyUid(yyUid);
    }

    private void reportInstall() {
        int lastReportedVer = PreferenceUtils.getReportVer();
        int curVer = Util.getVersionNo(mApi.getContext());
        // Reports again whenever the stored version differs from the current one, such as after an
        // upgrade; -1 means nothing was stored yet.
        if (lastReportedVer == -1 || lastReportedVer != curVer) {
            mApi.install();
            PreferenceUtils.setReportVer(curVer);
        }
    }

    private void reportInstallApps() {
        String lastreportedDate = PreferenceUtils.getReportReportAppsDate();
        String curReportDate = Util.format(System.currentTimeMillis(), "yyyyMMdd");
        // Limits the app list report to once per calendar day by comparing yyyyMMdd strings.
        if (lastreportedDate == null || !lastreportedDate.equals(curReportDate)) {
            mApi.installApps();
            PreferenceUtils.setReportAppsDate(curReportDate);
        }
    }

    public HuyaStatisApi getHuyaStatisApi() {
        return mApi;
    }

    public void reportAllEvent(String eventId,StatisticsContent statisticsContent){
        mApi.reportAllEvent(eventId,null,null, statisticsContent);
    }

    public void chnStartUp(String referrer, String creferrer) {
        mApi.setReferrer(referrer);
        mApi.setCreferrer(creferrer);
        mApi.chnStartUp();
        // Started with 0 here, unlike the general heartbeat in init, which is started with the
        // full interval.
        mChannelHeartBeatCounter.start(0L);
    }

    public void chnEndUp() {
        mChannelHeartBeatCounter.stop();
        mApi.chnEndUp();
    }

    private final Counter.Callback mHeartbeatReportExecutor = new Counter.Callback() {

        @Override
        public void onCount(int count) {
            mApi.heartBeat();
        }

    };

    private final Counter.Callback mChannelHeartBeatCallback = new Counter.Callback() {

        @Override
        public void onCount(int count) {
            mApi.channelHeartBeat();
        }
    };

}
