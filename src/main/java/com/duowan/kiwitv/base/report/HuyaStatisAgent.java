/*
 * Process-wide singleton that drives statistics reporting through one HuyaStatisApi. init
 * configures the api, attaches the heartbeat callbacks, starts the app heartbeat counter and sends
 * the startup event. Activity lifecycle hooks send page views: onResume records the time and, on
 * the first call only, the install and installed-apps reports; onPause reports the paused activity
 * with the time since resume and the previous page. chnStartUp and chnEndUp bracket a channel
 * sub-session and its heartbeat counter. init has to run first because the api's reports use the
 * context it stores.
 */
package com.duowan.kiwitv.base.report;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.biz.report.huya.Util;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.yy.hiidostatis.api.StatisContent;

public class HuyaStatisAgent {
    private static final String PREF_NAME = "huyastatispref";
    /**
     * 60000 ms, one minute; given to both counters' constructors and to the app counter's start.
     */
    private static final long HEART_BAET_INTERVAL = 60000;

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * object.
     */
    private static HuyaStatisAgent instance = null;

    private HuyaStatisApi mApi = new HuyaStatisApi();
    private boolean mIsStart = false;
    /**
     * Class name of the last paused activity, sent as furl on the next page view; null before the
     * first pause.
     */
    private String mPrePage = null;
    /**
     * Null until the first onResume, in which case onPause sends a null duration.
     */
    private Long mOnResumeTime = null;
    private final Handler mHandler;
    private final Counter mHeartbeatInvoker;
    private final Counter mChannelHeartBeatCounter;

    private HuyaStatisAgent() {
        // Both counters get a Handler bound to this dedicated, already started "report_thread"
        // looper.
        HandlerThread thread = new HandlerThread("report_thread");
        thread.start();
        mHandler = new Handler(thread.getLooper());

        mHeartbeatInvoker = new Counter(mHandler, 0, HEART_BAET_INTERVAL, true);
        mChannelHeartBeatCounter = new Counter(mHandler, 0, HEART_BAET_INTERVAL, true);
    }

    /**
     * Ignores the count value; each callback simply sends an app heartbeat.
     */
    private final Counter.Callback mHeartbeatReportExecutor = new Counter.Callback() {
        @Override
        public void onCount(int counter) {
            mApi.heartBeat();
        }
    };

    private final Counter.Callback mChannelHeartBeatCallback = new Counter.Callback() {
        @Override
        public void onCount(int counter) {
            mApi.channelHeartBeat();
        }
    };

    public static synchronized HuyaStatisAgent getInstance() {
        if (instance == null) {
            instance = new HuyaStatisAgent();
        }
        return instance;
    }

    public void init(Context context, String appKey, String appId, String from, String ver) {
        mApi.init(context, appKey, appId, from, ver);

        // Callbacks are attached before start so the counter has something to invoke from its
        // first count.
        mHeartbeatInvoker.setCallback(mHeartbeatReportExecutor);
        mChannelHeartBeatCounter.setCallback(mChannelHeartBeatCallback);
        mHeartbeatInvoker.start(HEART_BAET_INTERVAL);
        mApi.startUp();
    }

    public void onResume(Activity activity) {
        try {
            // mIsStart is never reset, so the install checks run once per agent instance, on the
            // first resume.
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

    public void onPause(Activity activity) {
        try {
            Long dur = null;
            if (mOnResumeTime != null) {
                dur = System.currentTimeMillis() - mOnResumeTime;
            }

            // Example: resume A, pause after 3000 ms gives curl=A, furl=null, dur=3000; pausing B
            // next gives furl=A.
            String furl = mPrePage;
            String curl = activity.getClass().getName();

            mApi.pageView(curl, furl, dur);

            mPrePage = curl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setYyUid(long uid) {
        mApi.setYyUid(uid);
    }

    // 安装启动包
    private void reportInstall() {
        int reportVer = PreferenceUtils.getReportVer();
        int curVer = Util.getVersionNo(mApi.getContext());
        // -1 means no version stored yet; any mismatch, upgrade or downgrade, resends install and
        // stores the current version.
        if (reportVer == -1 || reportVer != curVer) {
            mApi.install();
            PreferenceUtils.setReportVer(curVer);
        }
    }

    // 安装应用上报
    private void reportInstallApps() {
        String reportDate = PreferenceUtils.getReportReportAppsDate();
        String curDate = Util.format(System.currentTimeMillis(), "yyyyMMdd");
        // Limits the report to once per "yyyyMMdd" day; the date is stored even when installApps
        // finds no apps and sends nothing.
        if (reportDate == null || !reportDate.equals(curDate)) {
            mApi.installApps();
            PreferenceUtils.setReportAppsDate(curDate);
        }
    }

    public HuyaStatisApi getHuyaStatisApi() {
        return mApi;
    }

    public void reportAllEvent(String eid, StatisContent sc) {
        // Public event entry with no description or duration; the api adds the common fields.
        mApi.reportAllEvent(eid, null, null, sc);
    }

    public void chnStartUp(String ref, String cref) {
        // Referrers are set before chnStartUp so its startup event already carries ref and cref.
        mApi.setReferrer(ref);
        mApi.setCreferrer(cref);
        mApi.chnStartUp();
        // Started after the api has created the sub-session and its start time, which
        // channelHeartBeat reads; it passes 0 where the app counter passes the interval.
        mChannelHeartBeatCounter.start(0);
    }

    public void chnEndUp() {
        // The channel counter is stopped before the api ends the sub-session and clears its start
        // time.
        mChannelHeartBeatCounter.stop();
        mApi.chnEndUp();
    }
}
