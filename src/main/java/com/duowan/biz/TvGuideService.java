/*
 * Starts the app's core modules through ServiceCenter. When the service starts, the work is posted
 * to the main thread. It first initializes the protocol manager, then starts login, dynamic config
 * and reporting. Only when Constant.processType is 1 does it also start the upgrade, live quality
 * report, log upload query, push log and data modules.
 */
package com.duowan.biz;

import com.duowan.ark.app.Constant;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.pushlog.IPushLogModule;
import com.duowan.biz.report.huya.IReportModule;
import com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule;
import com.duowan.biz.startupload.api.IQueryIsNeedUploadLog;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.proxyhelper.CloudSdkModule;

/**
 * 说明：初始化Service
 **/
public class TvGuideService extends AbsXService implements ITvGuide {

    @Override
    public void onStart(AbsXService... depends) {
        // The base service start runs first, before any module startup is queued.
        super.onStart(depends);
        // All module startup runs inside this main-thread runnable rather than directly in
        // onStart.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initAsync();
                ServiceCenter.startService(ILoginModule.class);
                ServiceCenter.startService(IDynamicConfigModule.class);
            }
        });
    }

    /**
     * The protocol manager is initialized ahead of every module start in this method.
     */
    private void initAsync() {
        //初始化网络配置
        CloudSdkModule.initIProtoMgr();
        //初始化登录管理器
        ServiceCenter.startService(ILoginModule.class);
        //加载动态配置
        ServiceCenter.startService(IDynamicConfigModule.class);
        ServiceCenter.startService(IReportModule.class);
        ServiceCenter.startService(IDynamicConfigModule.class);
        // Other process types get only the protocol manager plus the login, config and report
        // modules.
        if (Constant.processType == 1) {
            ServiceCenter.startService(INewUpgradeModule.class);
            ServiceCenter.startService(IHuyaLiveQualityReportModule.class);
            ServiceCenter.startService(IQueryIsNeedUploadLog.class);
            ServiceCenter.startService(IPushLogModule.class);
            ServiceCenter.startService(IDataModule.class);
        }
    }
}
