package com.dallevex.adbusiness;

import android.app.Application;

import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

/**
 * Static entry point for the host app. Every call forwards to HyAdManagerInner or AdJsonUtil, and
 * this class keeps no state of its own, so behaviour changes belong there.
 */
public class HyAdBusinessSdk {

    public static String getSdkVersion () {
        return "2.0.0";
    }



    /**
     * All three arguments are passed on unchanged. The delegate supplies the app version, device
     * ids, external IP, thread factory and location.
     */
    public static void init (Application application, IHyAdDelegate hyAdDelegate, String appName) {
        HyAdManagerInner.init(application, hyAdDelegate, appName);
    }

    public static void setLogcatDebugEnable(boolean isDebug){
        HyAdManagerInner.setLogcatDebugEnable(isDebug);
    }

    public static void setHyAdLogDelegate(IHyAdLogDelegate hyAdLogDelegate) {
        HyAdManagerInner.setHyAdLogDelegate(hyAdLogDelegate);
    }

    public static void setHyAdStatDelegate(IHyAdMonitorDelegate statDelegate) {
        HyAdManagerInner.setHyAdStatDelegate(statDelegate);
    }



    //*******************         Start.       使用XXXAdConfig 接口的json串  ************************

    /**
     * 展示广告接口
     * 曝光上报
     * @param adConfig  广告配置json串
     */
    public static void exposureAd (String adConfig) {
        HyAdManagerInner.exposureAd(adConfig);
    }

    /**
     * 广告点击上报
     * @param adConfig  广告配置json串
     * @param params
     * @param callBack  返回的对应类型请查看类 HyAdCallbackParam
     * @param tag 下载的唯一标识TAG
     */
    public static void clickAd (String adConfig, HyAdParams params, final IHyAdCallBack callBack, Object tag) {
        HyAdManagerInner.clickAd(adConfig, params, callBack, tag);
    }

    /**
     * 开始下载上报
     * 非下载业务不需要调用
     * @param adConfig
     */
    public static void startDownLoad (String adConfig) {
        HyAdManagerInner.startDownLoad(adConfig);
    }

    /**
     * 完成下载上报
     * 非下载业务不需要调用
     * @param adConfig
     */
    public static void completeDownLoad (String adConfig) {
        HyAdManagerInner.completeDownLoad(adConfig);
    }

    /**
     * 完成安装上报
     * 非下载业务不需要调用
     * @param adConfig
     */
    public static void completeInstallApk (String adConfig) {
        HyAdManagerInner.completeInstallApk(adConfig);
    }

    //*******************         End.       ************************


    //*******************         Start.    请求 处理 接口 请求类     ************************
    /**
     * 获取广告请求参数
     * @return
     */
    public static String getAdQueryParams(int orientation) {
        return HyAdManagerInner.getAdQueryParams(orientation);
    }

    /**
     * 获取网页Title
     * @return
     */
    public static String getAdWebViewTitle(String adConfig) {
        // The title, file name, UUID, ID and description getters parse adConfig directly through
        // AdJsonUtil rather than through the manager.
        return AdJsonUtil.getAdConfigTitle(adConfig);
    }

    /**
     * 获取文件夹Title
     * @return
     */
    public static String getAdFileTitleName(String adConfig) {
        return AdJsonUtil.getAdConfigFileName(adConfig);
    }

    public static String getAdUUID(String adConfig){
        return AdJsonUtil.getAdUUID(adConfig);
    }

    public static String getAdID(String adConfig){
        return AdJsonUtil.getAdID(adConfig);
    }

    public static String getAdDesc(String adConfig){
        return AdJsonUtil.getAdDesc(adConfig);
    }

    /**
     * 生成第三方url
     * @param url
     * @return
     */
    public static String getThirdReportUrl(String url) {
        // The manager's result is returned as is, with no null or empty check at this level.
        String result =  HyAdManagerInner.getThirdReportUrl(url);
        return result;
    }

    public static void setDeveloper(boolean value){
        HyAdManagerInner.setDeveloper(value);
    }
    //*******************         End.    请求 处理 接口 请求类     ************************

    //*******************         Start.       业务类型接口  ************************
    /**
     * 广告回调反馈接口
     * @param requestCount    请求次数
     * @param responseCount   响应次数
     */
    public static void adFeedBack(int requestCount, int responseCount) {
        // Counts are forwarded unchecked; zero or negative values are not filtered here.
        HyAdManagerInner.adFeedBack(requestCount, responseCount);
    }

    /**
     * 主播订单，业务 曝光接口
     * @param adAnchorConfig   主播订单配置json串
     * @param param  业务参数类 HyAdAnchorOrderParam
     */
    public static void anchorOrderShow(String adAnchorConfig, HyAdAnchorOrderParam param){
        // All four anchor order events take the same config string and param. Build the param with
        // HyAdAnchorOrderParam.newInstance, or with conversionInstance for anchorOrderConversion.
        HyAdManagerInner.anchorOrderShow(adAnchorConfig,param);
    }

    /**
     * 主播订单，业务点击接口
     * @param adAnchorConfig    同anchorOrderShow
     * @param param 同anchorOrderShow
     */
    public static void anchorOrderClick(String adAnchorConfig, HyAdAnchorOrderParam param){
        HyAdManagerInner.anchorOrderClick(adAnchorConfig,param);
    }

    /**
     * 主播订单，业务 				关闭接口
     * @param adAnchorConfig    同anchorOrderShow
     * @param param 同anchorOrderShow
     */
    public static void anchorOrderClose(String adAnchorConfig, HyAdAnchorOrderParam param){
        HyAdManagerInner.anchorOrderClose(adAnchorConfig,param);
    }

    /**
     * 主播订单，业务 		转化接口
     * @param adAnchorConfig    同anchorOrderShow
     * @param param 同anchorOrderShow
     */
    public static void anchorOrderConversion(String adAnchorConfig, HyAdAnchorOrderParam param){
        HyAdManagerInner.anchorOrderConversion(adAnchorConfig,param);
    }

    /**
     * 开始播放浮窗。
     *
     * @param adConfig 广告配置json串
     *
     */
    public static void startPlayVideoAd(String adConfig){
        // Only start takes no HyAdVideoParam. Break, finish, conversion and sound click each need
        // one built by HyAdVideoParam.newInstance.
        HyAdManagerInner.startPlayVideoAd(adConfig);
    }

    /**
     * 中断播放浮窗。
     *
     * @param adConfig 广告配置json串
     * @param param 视频业务传入业务参数类 HyAdVideoParam
     *
     */
    public static void breakPlayVideoAd(String adConfig, HyAdVideoParam param){
        HyAdManagerInner.breakPlayVideoAd(adConfig,param);
    }


    /**
     * 结束播放浮窗。
     *
     * @param adConfig 广告配置json串
     * @param param 视频业务传入业务参数类 HyAdVideoParam
     *
     */
    public static void finishPlayVideoAd(String adConfig, HyAdVideoParam param){
        HyAdManagerInner.finishPlayVideoAd(adConfig,param);
    }


    /**
     * 转化接口
     *
     * @param adConfig 广告配置json串
     * @param params 视频业务传入业务参数类 HyAdVideoParam
     *
     */
    public static void conversionVideoAd(String adConfig, HyAdVideoParam params){
        HyAdManagerInner.conversionVideoAd(adConfig,params);
    }

    /**
     * 声音点击上报
     *
     * @param adConfig 广告配置json串
     * @param params 视频业务传入业务参数类 HyAdVideoParam
     *
     */
    public static void soundClickVideoAd(String adConfig, HyAdVideoParam params){
        // Build params with a newInstance overload that takes soundState, so the sound state is
        // actually set.
        HyAdManagerInner.soundClickVideoAd(adConfig,params);
    }

    /**
     * Skip takes only the config string and carries no position data.
     */
    public static void skipAd(String adConfig) {
        HyAdManagerInner.skipAd(adConfig);
    }

    //*******************         End.       业务类型接口  ************************


}
