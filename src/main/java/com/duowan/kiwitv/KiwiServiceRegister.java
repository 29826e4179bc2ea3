/*
 * Supplies the service framework with a table mapping interface class names to implementation
 * class names. getServicesMap fills the shared mServiceMap with fixed pairs and returns it.
 * getServiceJudgeDebug builds the table from file names under the kservices asset folder, but only
 * when that map is still empty. Both paths write into the same map, so once getServicesMap has run
 * the asset scan never happens. The register success and failure callbacks only log each service's
 * outcome.
 */
package com.duowan.kiwitv;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.AbsServiceRegister;
import com.duowan.ark.util.KLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class KiwiServiceRegister extends AbsServiceRegister {

    /**
     * Shared by both loaders: keys are interface names and values are implementation names.
     * Entries stay here between calls.
     */
    Map<String, String> mServiceMap = new HashMap<>();

    @Override
    public Map<String, String> getServicesMap() {
        // map and mServiceMap are the same object, so the puts below fill the returned map.
        // Calling again overwrites the same keys with the same values rather than adding
        // duplicates.
        Map<String, String> map = mServiceMap;
        mServiceMap.put("com.duowan.kiwi.base.transmit.api.ITransmitService", "com.duowan.kiwi.base.transmit.TransmitService");
        mServiceMap.put("com.duowan.biz.ad.IHyAdModule", "com.duowan.biz.ad.HyAdModule");
        mServiceMap.put("com.duowan.biz.ITvGuide", "com.duowan.biz.TvGuideService");
        mServiceMap.put("com.duowan.biz.subscribe.api.ISubscribeModule", "com.duowan.biz.subscribe.SubscribeModule");
        mServiceMap.put("com.duowan.biz.userinfo.api.IUserInfoModule", "com.duowan.biz.userinfo.UserInfoModule");
        mServiceMap.put("com.dallevex.hysignal.out.IHysignalDynamicParamsModule", "com.dallevex.hysignal.biz.HysignalDynamicParamsModule");
        mServiceMap.put("com.duowan.biz.report.monitor.api.IApiStatManager", "com.duowan.biz.report.monitor.ApiStatManager");
        mServiceMap.put("com.duowan.biz.interaction.api.IInteractionModule", "com.duowan.biz.interaction.InteractionModule");
        mServiceMap.put("com.duowan.biz.livingRoom.ILivingRoomModule", "com.duowan.biz.livingRoom.LivingRoomModule");
        mServiceMap.put("com.duowan.biz.video.api.IVideoModule", "com.duowan.biz.video.VideoModule");
        mServiceMap.put("com.duowan.biz.commondata.api.IDataModule", "com.duowan.biz.commondata.DataModule");
        mServiceMap.put("com.duowan.biz.startupload.api.IQueryIsNeedUploadLog", "com.duowan.biz.startupload.QueryIsNeedUploadLogModule");
        mServiceMap.put("com.duowan.search.ISearchModule", "com.duowan.search.SearchModule");
        mServiceMap.put("com.dallevex.hysignal.out.IHysignalDynamicModule", "com.dallevex.hysignal.biz.HysignalDynamicModule");
        mServiceMap.put("com.duowan.biz.dynamicconfig.api.IDynamicConfigModule", "com.duowan.biz.dynamicconfig.DynamicConfigModule");
        mServiceMap.put("com.duowan.biz.live.ILiveHistoryModule", "com.duowan.biz.live.LiveHistoryModule");
        mServiceMap.put("com.duowan.kiwi.live.multiline.IMultiLineModule", "com.duowan.kiwi.live.multiline.module.MultiLineModule");
        mServiceMap.put("com.duowan.biz.wup.api.ILiveLaunchModule", "com.duowan.biz.wup.LiveLaunchModule");
        mServiceMap.put("com.duowan.biz.pushlog.IPushLogModule", "com.duowan.biz.pushlog.PushLogModule");
        mServiceMap.put("com.duowan.service.ICloudSdkDynamicConfigModule", "com.duowan.service.CloudSdkDynamicConfigModule");
        mServiceMap.put("com.duowan.biz.report.monitor.api.IVideoQualityReport", "com.duowan.biz.report.monitor.collector.VideoQualityCollector");
        mServiceMap.put("com.duowan.kiwi.player.ILivePlayerComponent", "com.duowan.kiwi.LivePlayerComponent");
        // Several keys can share one implementation. IPushWatcher and ILiveLaunchModule both
        // resolve to LiveLaunchModule, and ILoginModule and UdbEventParser$Callback both resolve
        // to LoginModule.
        mServiceMap.put("com.duowan.kiwi.base.transmit.api.IPushWatcher", "com.duowan.biz.wup.LiveLaunchModule");
        mServiceMap.put("com.duowan.biz.ICustomNavModule", "com.duowan.biz.CustomNavModule");
        mServiceMap.put("com.duowan.biz.upgrade.api.INewUpgradeModule", "com.duowan.biz.upgrade.NewUpgradeModule");
        mServiceMap.put("com.duowan.kiwi.base.login.api.ILoginModule", "com.duowan.biz.login.LoginModule");
        mServiceMap.put("com.duowan.video.IVideoSubscibeModule", "com.duowan.video.VideoSubscibeModule");
        mServiceMap.put("com.duowan.biz.game.IGameLiveModule", "com.duowan.biz.game.GameLiveModule");
        // In a binary class name, $ separates a nested type, so this key names the Callback type
        // inside UdbEventParser.
        mServiceMap.put("com.duowan.biz.login.UdbEventParser$Callback", "com.duowan.biz.login.LoginModule");
        mServiceMap.put("com.duowan.ark.httpd.IHTTPDModule", "com.duowan.ark.httpd.HTTPDModule");
        mServiceMap.put("com.duowan.biz.report.huya.api.IHuyaLiveQualityReportModule", "com.duowan.biz.report.huya.HuyaLiveQualityReportModule");
        mServiceMap.put("com.duowan.biz.home.api.IHomeModule", "com.duowan.biz.home.HomeModule");
        mServiceMap.put("com.duowan.kiwi.base.transmit.api.IChannelMsgPusher", "com.dallevex.hysignal.biz.ChannelMsgPusher");
        mServiceMap.put("com.duowan.biz.report.huya.IReportModule", "com.duowan.biz.report.huya.ReportModule");
        mServiceMap.put("com.duowan.biz.wup.api.IFunctionTranspotModule", "com.duowan.biz.wup.FunctionTransportModule");
        mServiceMap.put("com.duowan.kiwi.liveinfo.api.ILiveInfoModule", "com.duowan.kiwi.liveinfo.module.LiveInfoModule");
        mServiceMap.put("com.duowan.biz.report.monitor.api.IMonitorCenter", "com.duowan.biz.report.monitor.MonitorCenter");
        mServiceMap.put("com.duowan.video.IVideoModule", "com.duowan.video.VideoModule");
        return map;
    }

    /**
     * 映射为空时，从asset目录kservices下的文件名加载接口与实现。
     */
    public Map<String, String> getServiceJudgeDebug() {
        // Only an empty map triggers the asset scan. A map already filled by getServicesMap or by
        // an earlier scan is returned as is.
        if (mServiceMap.size() == 0) getServiceFromDebug();

        return mServiceMap;
    }

    @Override
    public Map<Class<?>, String> getTestServicesMap() {
        // No test overrides are registered: each call returns a new, empty map.
        Map<Class<?>, String> map = new HashMap<>();

        return map;
    }

    /**
     * 服务注册成功回调
     */
    @Override
    public void onRegisterSuccess(Class<?> service) {
        KLog.debug(this, "onRegisterSuccess %s", service);
    }

    /**
     * 服务注册失败
     */
    @Override
    public void onRegisterFail(Class<?> service) {
        KLog.error(this, "onRegisterFail %s", service);
    }

    /**
     * Each asset file name encodes one pair as interface=-=implementation. For example, a file
     * named a.IFoo=-=a.Foo adds key a.IFoo with value a.Foo.
     */
    private void getServiceFromDebug() {
        try {
            String[] fileArray = BaseApp.gContext.getAssets().list("kservices"); // 对接口文件的数据格式需要保持一致.
            for (String file: fileArray){
                String[] entry = file.split("=-=");
                // split never returns null, so the length check is what filters entries. A name
                // without the separator gives one element, and a name containing it twice gives
                // three; both are skipped without a log.
                if (null != entry && 2 == entry.length){
                    mServiceMap.put(entry[0], entry[1]); // 保存到map.

                    KLog.info(KiwiServiceRegister.class.getName(), "Load ServiceMap From Asset. this is a debug-apk.");
                    KLog.info(KiwiServiceRegister.class.getName(), String.format("I: %s,   Impl: %s", entry[0], entry[1]));
                }
            }

        }catch (IOException e){
            // The exception can only come from listing the folder, before any put, so the map is
            // left unchanged; it is printed, not rethrown.
            e.printStackTrace();
        }
    }
}
