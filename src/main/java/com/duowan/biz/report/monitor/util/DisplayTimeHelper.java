/*
 * Singleton that measures app startup time and homepage load time and reports them. For startup,
 * addStartPath stamps each named step into mStartPath, and the first step sets the start time. A
 * window-focus step on Homepage calls startFinish, which runs reportAppStart on a background
 * thread. That run sends the duration to IMonitorCenter and the step map as JSON through
 * HiicatHelper.hiddoReport, but only after enterSplash has been called. For the homepage,
 * homepageStart sets a start time, and after six homePageImageShow calls HomePageDisplayed reports
 * the elapsed time.
 */
package com.duowan.biz.report.monitor.util;

import android.os.SystemClock;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.app.Constant;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.module.ServiceRepository;
import com.google.gson.Gson;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class DisplayTimeHelper {

    private static final String TAG = "DisplayedTime";
    private final static String LOGS = " MonitorCenterV1 timing_%s ";

    /**
     * Counts down with each homePageImageShow call, and the homepage counts as displayed when it
     * reaches zero, so six image shows are needed.
     */
    private int mHomePageImageDisplayCount = 6;
    private boolean mHomePageBannerIsShow = false;
    /**
     * Wall-clock start of the startup measurement. Zero means not started, so the next
     * addStartPath in the matching process sets it.
     */
    private long mAppStartTime;
    private long mAppStartFinish;
    private long mAppAdStartTime;
    private long mHomepageStartTime;
    private boolean mIsStartFinish = false;
    private boolean mHasAd = false;
    /**
     * Maps a step name to its SystemClock.elapsedRealtime() stamp, and a repeated step overwrites
     * its earlier stamp. It is locked on itself because reportAppStart reads and clears it from a
     * background thread.
     */
    private Map<String, Long> mStartPath = new HashMap<>();
    private boolean isEnterChannelPage;
    private boolean mIsEnterSplash;

    private static final DisplayTimeHelper ourInstance = new DisplayTimeHelper();

    public static DisplayTimeHelper getInstance() {
        return ourInstance;
    }

    private DisplayTimeHelper() {
        ArkUtils.register(this);
    }

    public void appStart() {
        if (Constant.processType == 1) {
            KLog.info(TAG, LOGS, "appStart");
        }
    }

    public void addStartPath(String... paths) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            // For example, ("A","B") logs "StartPath:A-B-" while the map key built below is "A/B".
            sb.append(path + "-");
        }
        KLog.info("StartPath:" + sb.toString());
        if (Constant.processType == 1) {
            if (mAppStartTime <= 0) {
                mAppStartTime = System.currentTimeMillis();
            }
            if (mStartPath != null) {
                StringBuilder pathName = new StringBuilder();
                for (int i = 0; i < paths.length; i++) {
                    pathName.append(paths[i]);
                    if (i < paths.length - 1) {
                        pathName.append("/");
                    }
                }
                synchronized (mStartPath) {
                    mStartPath.put(pathName.toString(), SystemClock.elapsedRealtime());
                }
            }
            // Only focus-changed steps with a page name steer the flow. The ad splash marks the
            // launch as having an ad, Homepage ends startup, and any other page clears the splash
            // flag so that no startup time is reported.
            if (paths.length >= 2) {
                if ("onWindowFocusChanged".equals(paths[0])) {
                    if ("AdSplashActivity".equals(paths[1])) {
                        mHasAd = true;
                    } else if ("Homepage".equals(paths[1])) {
                        startFinish();
                    } else {
                        mIsEnterSplash = false;
                    }
                }
            }
        }
    }

    public void resetAppStartTime() {
        mAppStartTime = 0L;
    }

    public void enterSplash() {
        mIsEnterSplash = true;
    }

    public void homepageStart() {
        KLog.info(TAG, LOGS, "homepageStart");
        mHomepageStartTime = System.currentTimeMillis();
        // Registers again because HomePageDisplayed unregisters, so onAppGround can clear this
        // start time if the app goes to the background before the homepage shows.
        ArkUtils.register(this);
    }

    public void channelPageStart() {
        isEnterChannelPage = true;
        KLog.info(TAG, LOGS, "channelpageStart");
    }

    public void startFinish() {
        KLog.info(TAG, LOGS, "startFinish");
        mIsStartFinish = true;
        mAppStartFinish = System.currentTimeMillis();
        // The JSON encoding and the statistics upload run off the calling thread.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                reportAppStart();
            }
        });
    }

    public void adSplashFinish() {
        // Reports only while no startup measurement is running and an ad start time is set. The
        // start time is zeroed afterwards, so a second call reports nothing.
        if (mAppStartTime == 0 && mAppAdStartTime > 0) {
            IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
            int time = (int) (System.currentTimeMillis() - mAppAdStartTime);
            monitorCenter.reportAdSplashTime(time);
            KLog.info(TAG, LOGS, "adSplashFinish:" + time);
            mAppAdStartTime = 0;
        }
    }

    public void channelPageDisplayed() {
        if (isEnterChannelPage) {
            isEnterChannelPage = false;
            KLog.info(TAG, LOGS, "channelpageDisplayed");
        }
    }

    public void reportAppStart() {
        KLog.info(TAG, LOGS, "reportAppStart");
        // Needs both enterSplash and startFinish. For example, a start of 1000 and a finish of
        // 3500 report 2500 ms, and both times are then reset so the same launch is not reported
        // twice.
        if (mIsEnterSplash && mIsStartFinish) {
            mIsEnterSplash = false;
            if (mAppStartTime > 0 && mAppStartFinish > 0) {
                IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
                int time = (int) (mAppStartFinish-mAppStartTime);
                monitorCenter.reportAppStartTime(time, mHasAd);
                KLog.info(TAG, LOGS, "appTime:" + time);
                mAppStartFinish = 0;
                mAppStartTime = 0;
            }
            mIsEnterSplash = false;
            if (mIsStartFinish) {
                synchronized (mStartPath) {
                    // The step map is sent once and then cleared, even when no duration could be
                    // reported above.
                    if (mStartPath.size() > 0) {
                        Gson gson = new Gson();
                        String json = gson.toJson(mStartPath);
                        HiicatHelper.hiddoReport("AppStart", json);
                        KLog.info(TAG, "appStart:" + json);
                        mIsEnterSplash = false;
                        mStartPath.clear();
                    }
                }
            }
        }
    }

    public void HomePageDisplayed() {
        KLog.info(TAG, LOGS, "homepageDisplayed");
        ArkUtils.unregister(this);
        // Zero means no pending measurement, whether it never started, was already reported or was
        // cleared on going to the background, so repeated calls report nothing.
        if (mHomepageStartTime > 0) {
            IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
            int time = (int) (System.currentTimeMillis() - mHomepageStartTime);
            monitorCenter.reportHomePageLoadTime(time);
            KLog.info(TAG, LOGS, "homepageTime:" + time);
            mHomepageStartTime = 0;
        }
    }

    public void homePageImageShow() {
        if (mHomePageImageDisplayCount > 0) {
            mHomePageImageDisplayCount--;
            KLog.info(TAG, "ImageCount:" + mHomePageImageDisplayCount);
            if (mHomePageImageDisplayCount == 0) {
                HomePageDisplayed();
            }
        }
    }

    public void homePageBannerShow() {
        if (!mHomePageBannerIsShow) {
            KLog.info(TAG, "homePageBannerShow");
            mHomePageBannerIsShow = true;
            // The banner completes the display only if the image countdown has already hit zero.
            // The guard in HomePageDisplayed keeps this from reporting twice.
            if (mHomePageImageDisplayCount == 0) {
                HomePageDisplayed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onAppGround(BaseApp.AppForeGround event) {
        // Going to the background discards the running homepage measurement, so background time is
        // not counted.
        if (!event.mIsForeGround) {
            mHomepageStartTime = 0;
        }
    }
}
