/*
 * Monitoring module that, during init, starts the monitor SDK with a provider of the logged-in
 * user's id. It registers four collectors as named listeners, with GlobalFilter also acting as the
 * SDK's filter. The report methods forward VOD and web view measurements to the matching
 * collector. A background EventBus subscriber copies the "experiment" value from each dynamic
 * config update into ExperimentManager.
 */
package com.duowan.kiwitv.base.module.monitor;

import android.app.Application;

import com.duowan.kiwitv.base.module.BaseModule;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.dynamicconfig.DynamicConfigInterface;
import com.duowan.kiwitv.base.module.monitor.controller.GlobalFilter;
import com.duowan.kiwitv.base.module.monitor.controller.PowerCollector;
import com.duowan.kiwitv.base.module.monitor.controller.VodCollector;
import com.duowan.kiwitv.base.module.monitor.controller.WebViewCollector;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.UserId;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorCenter extends BaseModule {
    public static final String APP_ID = "YOUR_MONITOR_APP_ID";

    private final PowerCollector mPowerCollector;

    private final VodCollector mVodCollector;

    private final WebViewCollector mWebViewCollector;

    private final GlobalFilter mGlobalFilter;

    /**
     * The collectors are created here, before init, so the final fields are never null.
     */
    public MonitorCenter() {
        mPowerCollector = new PowerCollector();
        mVodCollector = new VodCollector();
        mWebViewCollector = new WebViewCollector();
        mGlobalFilter = new GlobalFilter();
    }

    @Override
    public void init(Application app, boolean isDebug) {
        super.init(app, isDebug);
        initMonitorSDK(app);
    }

    private void initMonitorSDK(Application application) {
        MonitorSDK.init(application, APP_ID, false, new UserInfoProvider() {
            // Reads the current id from LoginModule on each call rather than caching it, and
            // copies the uid, guid, token and UA fields into the monitor's own UserId type.
            @Override
            public UserId getUserId() {
                com.duowan.HUYA.UserId _userid = ModuleManager.get(LoginModule.class).getUserId();
                com.duowan.monitor.jce.UserId userId = new com.duowan.monitor.jce.UserId(_userid.lUid,_userid.sGuid,
                        _userid.sToken,_userid.sHuYaUA);
                return userId;
            }
        });

        MonitorSDK.addListener("powerCollector", mPowerCollector);

        MonitorSDK.addListener("vodCollector", mVodCollector);

        MonitorSDK.addListener("webViewCollector", mWebViewCollector);

        MonitorSDK.addListener("globalFilter", mGlobalFilter);

        // The GlobalFilter instance is registered both as a listener and as the SDK filter, so one
        // object serves both roles.
        MonitorSDK.setFilter(mGlobalFilter);
    }


    public long getVodNoPictureWaitTime() {
        return mVodCollector.getCheckTime();
    }

    /**
     * 上报 VOD 上传速度
     */
    public void reportVodUploadSpeed(int value, String domain, String vid, int success, int retCode) {
        mVodCollector.reportVodUploadSpeed(value, domain, vid, success, retCode);
    }

    /**
     * 上报 VOD 是否无画面
     */
    public void reportVodNoPicture(boolean value, String vid, int type, String url, long time, int success, int retCode) {
        mVodCollector.reportVodNoPicture(value, vid, type, url, time, success, retCode);
    }

    /**
     * 上报 VOD 加载时间
     */
    public void reportVodLoadTime(int value, String vid, String url, int success, int retCode, int videoTime) {
        mVodCollector.reportVodLoadTime(value, vid, url, success, retCode, videoTime);
    }

    /**
     * 上报本地 web 页 加载时间
     *
     * @param loadTime 加载时间
     */
    public void reportLocalWebviewLoadTime(int loadTime, int isSuccess, int status, String remoteUrl) {
        mWebViewCollector.reportWebviewLoadTime(loadTime, "", isSuccess, status, remoteUrl);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult config) {
        // A null config is ignored. A null or empty value becomes "default" inside
        // ExperimentManager, and any change listener there runs on this background thread, because
        // setExperiment calls it synchronously.
        if (config != null) {
            String experiment = config.get(ExperimentManager.KEY_EXPERIMENT);
            ExperimentManager.getInstance().setExperiment(experiment);
        }
    }

}
