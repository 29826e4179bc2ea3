/*
 * Starts a monitoring SDK in the main process, registers the collectors and a global filter with
 * it, and forwards each report call either to the matching collector or directly to MonitorSDK as
 * a millisecond metric. A dynamic-config subscription keeps ExperimentManager's label up to date.
 * While the app is in the background a heartbeat timer detects gaps between ticks longer than
 * MAX_SUSPEND_DURATION and records them as a device pause. getSuspendDuration lets callers
 * subtract that pause from a task's measured time, reading the timestamps the timer callback
 * writes.
 */
package com.duowan.biz.report.monitor;

import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import com.duowan.EasyTimer;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.report.monitor.api.ApiStat;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.ApiCollector;
import com.duowan.biz.report.monitor.collector.CommonCollector;
import com.duowan.biz.report.monitor.collector.GlobalFilter;
import com.duowan.biz.report.monitor.collector.HysignalCollector;
import com.duowan.biz.report.monitor.collector.OkPlayerCollector;
import com.duowan.biz.report.monitor.collector.PowerCollector;
import com.duowan.biz.report.monitor.collector.VideoLoadColloctor;
import com.duowan.biz.report.monitor.collector.VodCollector;
import com.duowan.biz.report.monitor.collector.WebViewCollector;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.BaseModule;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.collector.UIBlockCollector;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.UserId;
import com.dallevex.hysignal.core.HySignalClient;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

/**
 * 数据监控中心
 */

public class MonitorCenter extends BaseModule implements IMonitorCenter {

    private static final String TAG = "MonitorCenter";
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * 指标中台(统计&监管) test
     */
    private static final String SERVICE_URL = "https://stat-service.example";
    private static final String ERVICE_URL_TEST = "http://test-socket.example:8083";

    /**
     * 配置中台
     */
    private static final String CONFIG_URL = "https://config-service.example";
    private static final String CONFIG_URL_TEST = "https://config-service2.example";

    /**
     * block应用上报网关
     */
    private static final String BLOCK_URL = "https://block-report.example/report";
    private static final String BLOCK_URL_TEST = "http://test-block-report.example/report";

    /**
     * 检测是否暂停的休眠间隔(ms)
     */
    private static final int CHECK_SUSPEND_INTERNAL = 5000;

    /**
     * 最大暂停时长(ms)，在任务周期内的暂停时间大于这个值就不修正超时逻辑
     */
    private static final int MAX_SUSPEND_DURATION = 10000;


    /**
     * Collectors are created with the module in every process, so the report methods below still
     * forward to them even where initMonitorSDK never ran and nothing was registered with the SDK.
     */
    private final ApiCollector mApiCollector = new ApiCollector();
    private final PowerCollector mPowerCollector = new PowerCollector();
    private final VideoLoadColloctor mVideoLoadCollector = new VideoLoadColloctor();
    private final VodCollector mVodCollector = new VodCollector();
    private final WebViewCollector mWebViewCollector = new WebViewCollector();
    /**
     * The same instance is registered both as a listener and as the SDK filter in initMonitorSDK.
     */
    private final GlobalFilter mGlobalFilter = new GlobalFilter();
    private final CommonCollector mCommonCollector = new CommonCollector();
    private final OkPlayerCollector mOkPlayerCollector = new OkPlayerCollector();

    @Override
    public void init(Application application, boolean isDebug, boolean isMainProcess) {
        super.init(application, isDebug, isMainProcess);
        // Outside the main process the SDK is never initialized and no collectors are registered.
        if (isMainProcess) {
            initMonitorSDK();
        }
    }

    private void initMonitorSDK() {
        // Read from ArkValue rather than the isDebug argument of init, so the two flags can
        // differ.
        final boolean isDebug = ArkValue.debuggable();
        // Queried by the SDK to identify the user; each call reads the current user from
        // WupHelper. In debug every "adr_tv" in the UA is rewritten, e.g. "adr_tv&1" becomes
        // "adr_tv_test&1".
        UserInfoProvider userInfoProvider = new UserInfoProvider() {
            @Override
            public UserId getUserId() {
                com.duowan.HUYA.UserId userId = WupHelper.getUserId();
                String hyua = userId.sHuYaUA;
                if (isDebug) {
                    hyua = hyua.replace("adr_tv","adr_tv_test");
                }
                return new UserId(
                        userId.lUid,
                        userId.sGuid,
                        userId.sToken,
                        hyua);
            }
        };
        // The production config and service URLs are passed whatever the debug flag is; only the
        // block-report URL below switches with isDebug.
        MonitorSDK.MonitorConfig config = new MonitorSDK.MonitorConfig(
                BaseApp.gContext,
                APP_ID,
                CONFIG_URL,
                SERVICE_URL,
                userInfoProvider);
        // The SDK is initialized before any listener or filter is added to it.
        MonitorSDK.init(config);

        //添加监听器、过滤器
        MonitorSDK.addListener("powerCollector", mPowerCollector);
        MonitorSDK.addListener("apiCollector", mApiCollector);
        MonitorSDK.addListener("vodCollector", mVodCollector);
        MonitorSDK.addListener("globalFilter", mGlobalFilter);
        MonitorSDK.addListener("webViewCollector", mWebViewCollector);
        MonitorSDK.addListener("okPlayerCollector", mOkPlayerCollector);
        MonitorSDK.addListener("hysignalCollector", HysignalCollector.getInstance());
        // The UI block collector reports to its own gateway, chosen by the debug flag, and shares
        // the same user provider.
        MonitorSDK.addListener("uiStuckCollector", new UIBlockCollector(APP_ID, isDebug ? BLOCK_URL_TEST : BLOCK_URL, userInfoProvider, isDebug));
        MonitorSDK.addFilter(mGlobalFilter);

        // The same HysignalCollector singleton is also the task-profile listener of
        // HySignalClient, so its metrics come from both sources.
        HySignalClient.setTaskProfileListener(HysignalCollector.getInstance());
    }

    @Override
    public long getVodNoPictureWaitTime() {
        return mVodCollector.getCheckTime();
    }

    @Override
    public VideoLoadStat getVideoLoadStat() {
        return mVideoLoadCollector.get();
    }

    @Override
    public OkPlayerCollector getOkPlayerCollector() {
        return mOkPlayerCollector;
    }

    @Override
    public void reportApiStat(ApiStat apiStat) {
        mApiCollector.reportApiStat(apiStat);
    }

    @Override
    public void reportApiDetail(String name, String type, Map<String, Integer> values) {
        mApiCollector.reportApiDetail(name, type, values);
    }

    @Override
    public void reportTxApiStat(ApiStat apiStat) {
        mApiCollector.reportTxApiStat(apiStat);
    }

    @Override
    public void reportVodUploadSpeed(int avgSpeed, String ip, String videoAddr, int reportCnt, int status) {
        mVodCollector.reportVodUploadSpeed(avgSpeed, ip, videoAddr, reportCnt, status);
    }

    @Override
    public void reportVodNoPicture(boolean firstFrame, String exception, int selectedVf, String ip, long videoByes, int reportCnt, int status) {
        mVodCollector.reportVodNoPicture(firstFrame, exception, selectedVf, ip, videoByes, reportCnt, status);
    }

    @Override
    public void reportVodLoadTime(int loadTime, String videoAddr, String vid, int status, int retCode, int loadErr) {
        mVodCollector.reportVodLoadTime(loadTime, videoAddr, vid, status, retCode, loadErr);
    }

    @Override
    public void reportAppStartTime(int startTime, boolean hasAd) {

    }

    @Override
    public void reportAppStartTime(int startTime) {
        // Start-up, ad-splash and home-page timings go straight to the SDK as metrics in the
        // "performance" group, measured in milliseconds.
        MonitorSDK.request(MonitorSDK.createMetric("performance", "app_start_time", startTime, EUnit.EUnit_Milliseconds));
    }

    @Override
    public void reportAdSplashTime(int adSplashTime) {
        MonitorSDK.request(MonitorSDK.createMetric("performance", "app_start_ad_time", adSplashTime, EUnit.EUnit_Milliseconds));
    }

    @Override
    public void reportHomePageLoadTime(int startTime) {
        MonitorSDK.request(MonitorSDK.createMetric("performance", "home_page_load_time", startTime, EUnit.EUnit_Milliseconds));
    }

    @Override
    public void reportWebviewLoadTime(int costTime, String url, int reportCnt, int status, String type) {
        mWebViewCollector.reportWebviewLoadTime(costTime, url, reportCnt, status, type);
    }

    @Override
    public void reportDelayHiicat(final String eventName, final double timeoutMs, final int status, final String moduleName) {
        mCommonCollector.reportDelayHiicat(eventName, timeoutMs, status, moduleName);
    }

    @Override
    public void reportHiicat(final String sceneName, final String statistics) {
        mCommonCollector.reportHiicat(sceneName, statistics);
    }

    @Override
    public void reportBarrageFps(float fps, String pageName) {
        mCommonCollector.reportBarrageMetric(fps, pageName);
    }

    @Override
    public void reportDelayMetric(final String sceneName, final double timeoutMs, final int status, final String moduleName) {
        mCommonCollector.reportDelayMetric(sceneName, timeoutMs, status, moduleName);
    }

    /**
     * Runs on every dynamic-config result; a value that is empty resets the experiment to
     * "default" through setExperiment.
     */
    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult event) {
        if (event != null) {
            String experiment = event.get(ExperimentManager.KEY_EXPERIMENT);
            ExperimentManager.getInstance().setExperiment(experiment);
        }
    }

    @Override
    public void reportLocalWebviewLoadTime(int costTime, String errorMessage, int reportCnt, int status, String url, String pageName) {
        mWebViewCollector.reportLocalWebviewLoadTime(costTime, errorMessage, reportCnt, status, url, pageName);
    }

    @Override
    public void reportWebviewDelayTime(String formatCostTime, int costTime, String errorMessage, int reportCnt, int status, String url) {
        mWebViewCollector.reportWebviewDelayTime(formatCostTime, costTime, errorMessage, reportCnt, status, url);
    }

    /*** 休眠检测 ***/
    private int mTimerCount;
    /**
     * Wall-clock times in ms written by the heartbeat callback and read by getSuspendDuration: the
     * last tick before a detected pause, and the tick that ended it.
     */
    private long mSuspendStartTime;
    private long mResumeTime;
    /**
     * Runs only while the app is in the background; stopped on return to the foreground.
     */
    private final EasyTimer mUserHeartTimer = new EasyTimer();

    /**
     * Only the most recent pause is known, and it counts only when complete (start before resume)
     * and strictly inside the task window. For example, a task from 1000 to 30000 with a pause
     * from 5000 to 20000 returns 15000, while a pause that began before 1000 returns 0.
     */
    @Override
    public long getSuspendDuration(long taskBeginTime, long taskEndTime) {
        long suspendDuration = 0; // 一段时间内的暂停时长
        if (mSuspendStartTime < mResumeTime
                && mSuspendStartTime > taskBeginTime
                && mResumeTime < taskEndTime) {
            suspendDuration = mResumeTime - mSuspendStartTime;
        }
        KLog.debug(TAG, "suspendDuration = %d", suspendDuration);
        return suspendDuration;
    }

    /**
     * Delivered on a background thread, so the timer fields are written off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppGround(BaseApp.AppForeGround event) {
        PowerManager powerManager = (PowerManager) BaseApp.gContext.getSystemService(Context.POWER_SERVICE);
        // Screen state is only logged and does not affect the timer.
        boolean isScreenOn = powerManager.isScreenOn();
        KLog.info(TAG, "onAppGround = %b, isScreenOn = %b", event.mIsForeGround, isScreenOn);

        if (event.mIsForeGround) {
            // 在前台时定时器停止
            mUserHeartTimer.stop();
        } else {
            // 朝前台转背景时，执行心跳。
            mTimerCount = 0;
            // Counting restarts on each switch to the background; per CHECK_SUSPEND_INTERNAL the
            // callback is meant to fire every 5000 ms.
            mUserHeartTimer.resetAndStart(CHECK_SUSPEND_INTERNAL, new Runnable() {
                @Override
                public void run() {
                    KLog.debug(TAG, "update suspend time");
                    mTimerCount++;
                    // The first tick is skipped and the second sets the baseline. On each later
                    // tick, a gap above 10000 ms since the previous tick counts as a pause. With
                    // ticks at 5000 (baseline) and 10000 (baseline moves), followed by a sleep
                    // until 40000, the pause is recorded as 10000 to 40000, which is 30000 ms.
                    if (mTimerCount != 1) {
                        long timestamp = System.currentTimeMillis();
                        if (mTimerCount == 2) {
                            mSuspendStartTime = timestamp;
                        }
                        if (timestamp - mSuspendStartTime > MAX_SUSPEND_DURATION) { // 两次心跳间隔超过该值，视为经历了一次暂停
                            mResumeTime = timestamp;
                            // Resetting the count makes the next tick skip and the one after
                            // reseed mSuspendStartTime later than mResumeTime, so the recorded
                            // pause stays visible to getSuspendDuration only until that reseed.
                            mTimerCount = 0;
                        } else {
                            // No pause was detected, so the baseline moves forward to this tick.
                            mSuspendStartTime = timestamp;
                        }
                    }
                }
            });
        }
    }
}
