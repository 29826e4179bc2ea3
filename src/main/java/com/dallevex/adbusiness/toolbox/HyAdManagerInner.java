/*
 * Static ad-SDK facade. init stores the Application and app name, wraps the host delegate, and
 * schedules a delayed info report. Ad actions are handed to AdThreadPoolManager, sometimes after a
 * delay posted on the main-looper handler; these cover exposure, click, download stages, feedback,
 * anchor orders, video playback and skip. getAdQueryJsonObject reads device, network and location
 * fields from the wrapped delegate to build the JSON that getAdQueryParams and getAdRcvQueryParams
 * serialize. All state is in static fields shared by the process, so init must run before the
 * query builders, which otherwise log and return an empty string.
 */
package com.dallevex.adbusiness.toolbox;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.adbusiness.HyAdAnchorOrderParam;
import com.dallevex.adbusiness.HyAdBusinessSdk;
import com.dallevex.adbusiness.HyAdCallbackParam;
import com.dallevex.adbusiness.HyAdLocationGpsInfo;
import com.dallevex.adbusiness.HyAdParams;
import com.dallevex.adbusiness.HyAdThirdReportMgr;
import com.dallevex.adbusiness.HyAdVideoParam;
import com.dallevex.adbusiness.IHyAdCallBack;
import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.IHyAdLogDelegate;
import com.dallevex.adbusiness.IHyAdMonitorDelegate;
import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.toolbox.video.AdConversionManager;
import com.dallevex.adbusiness.util.AdDeviceUtil;
import com.dallevex.adbusiness.util.AdLogUtil;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 广告sdk管理
 *
 **/
public class HyAdManagerInner {

    /**
     * 消息主线程
     */
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 随机出来
     */
    private static Random random = new Random();

    /**
     * Scales degrees to integer micro-degrees for the geo object: a latitude of 31.2304 becomes
     * 31230400 after the long cast, which truncates any further decimals toward zero.
     */
    private static final double Value_Gps_Conversion = 1E6;

    /**
     * Exclusive upper bound of the random delay used by anchorOrderShow, so getRandomDelay yields
     * 0 to 4999 ms.
     */
    private static final int SD_DELAY = 1000 * 5;

    private static final String TAG = "HyAdManagerInner";

    /**
     * 缺省的渠道的名称
     */
    private static String DefaultAppName = "AdBusinessChannel";


    /**
     * Set by init and read through getsApplication, which only logs while it is still null.
     */
    private static Application sApplication;

    /**
     * Only ever assigned the AdDelegate wrapper built in setHyAdDelegate, not the raw host
     * delegate; null until init runs.
     */
    private static IAdDelegate sHuyaAdDelegate;

    /**
     * Only set from a non-empty init argument; getAppName falls back to DefaultAppName while it is
     * empty.
     */
    private static String sAppName;

    /*详情页跳转gdt APP下载链接开关*/
    private static boolean gdtDownloadRedirect = true;

    /*sdk 日志开关*/
    private static boolean isLogcatDebugEnable = false;

    /*开发人员调试标志*/
    private static boolean isDeveloper = false;

    /**
     * Nothing in this class reads gdtDownloadRedirect besides this getter; the flag is only stored
     * and exposed here.
     */
    public static boolean isGdtDownloadRedirect() {
        return gdtDownloadRedirect;
    }

    public static void setGdtDownloadRedirect(boolean urlDownloadable) {
        gdtDownloadRedirect = urlDownloadable;
    }

    /**
     * The logcat flag is only stored and returned here; this class itself does not consult it.
     */
    public static boolean isLogcatDebugEnable() {
        return isLogcatDebugEnable;
    }

    public static void setLogcatDebugEnable(boolean debuggable) {
        isLogcatDebugEnable = debuggable;
    }

    public static boolean isIsDeveloper() {
        return isDeveloper;
    }

    public static String getAppName() {
        if (TextUtils.isEmpty(sAppName)) {
            return DefaultAppName;
        } else {
            return sAppName;
        }
    }


    /**
     * Hands the exposure report to AdThreadPoolManager; exposureAdInner then forwards the report
     * string unchanged to AdExposureManager.
     */
    public static void exposureAd(final String adReportInfo) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                exposureAdInner(adReportInfo);
            }
        });

    }

    /**
     * With no connection the callback fires synchronously on the caller's thread with actionType
     * -1 and errorType 1, and nothing is queued; a null callBack makes that offline case a silent
     * no-op. Online, the same four arguments go through the pool to AdClickManager.
     */
    public static void clickAd(final String adReportInfo, final HyAdParams params, final IHyAdCallBack callBack, final Object tag) {
        if (!AdDeviceUtil.isConnected()) {
            if (callBack != null) {
                HyAdCallbackParam param = new HyAdCallbackParam().setActionType(-1);
                param.setErrorType(1);
                callBack.clickCallback(adReportInfo, param, tag);
            }
        } else {
            AdThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    clickAdInner(adReportInfo, params, callBack, tag);
                }
            });
        }
    }


    /**
     * 开始下载
     *
     * @param adReportInfo
     */
    public static void startDownLoad(final String adReportInfo) {
        // Each download stage is queued as its own task that forwards the report string to
        // AdDownLoadManager through the matching Inner method.
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                startDownLoadInner(adReportInfo);
            }
        });
    }


    /**
     * 下载完成
     *
     * @param adReportInfo
     */
    public static void completeDownLoad(final String adReportInfo) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                completeDownLoadInner(adReportInfo);
            }
        });
    }


    /**
     * 完成安装
     *
     * @param adReportInfo
     */
    public static void completeInstallApk(final String adReportInfo) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                completeInstallApkInner(adReportInfo);
            }
        });
    }


    /**
     * 广告反馈
     *
     * @param reqCount
     * @param rspCount
     */
    public static void adFeedBack(final int reqCount, final int rspCount) {
        // Forwards the request and response counters unchanged to AdManager.reportRcv from a pool
        // task.
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdManager.reportRcv(reqCount, rspCount);
            }
        });
    }

    /**
     * Returns the serialized device and network query, or an empty string when the delegate is
     * missing or building the JSON throws.
     */
    public static String getAdQueryParams(int orientation) {
        String queryParams = "";
        try {
            JSONObject jsonObject = getAdQueryJsonObject(orientation);
            if (null != jsonObject) {
                queryParams = jsonObject.toString();
            }
        } catch (Exception e) {
            AdLogUtil.i(TAG, "getAdQueryParams error" + e.toString());
            e.printStackTrace();
        }
        return queryParams;
    }


    /**
     * Same base object as getAdQueryParams plus an ad block; for reqCount 10 and rspCount 7 the
     * result gains "ad":{"reqCnt":10,"rspCnt":7}.
     */
    public static String getAdRcvQueryParams(int orientation, int reqCount, int rspCount) {
        String queryParams = "";
        try {
            JSONObject jsonObject = getAdQueryJsonObject(orientation);
            // The ad block is built before the null check, so it is simply dropped when no base
            // object exists and the result stays empty.
            JSONObject adObject = new JSONObject();
            adObject.put("reqCnt", reqCount); //请求总数
            adObject.put("rspCnt", rspCount); //应答总数
            if (null != jsonObject) {
                jsonObject.put("ad", adObject);
                queryParams = jsonObject.toString();
            }
        } catch (Exception e) {
            AdLogUtil.i(TAG, "getAdRcvQueryParams error" + e.toString());
            e.printStackTrace();
        }
        return queryParams;
    }

    /**
     * Collects a network object, a device object and, only when the delegate reports a location, a
     * geo object, plus sdkVersion. Returns null when init has not supplied a delegate or when any
     * getter or put throws, so callers treat null as no query.
     */
    private static JSONObject getAdQueryJsonObject(int orientation) {
        IAdDelegate huyaDelegate = HyAdManagerInner.getHyAdDelegate();
        if (null == huyaDelegate) {
            AdLogUtil.i(TAG, "getAdQueryJsonObject delegate is null");
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject json_network = new JSONObject();
        JSONObject json_device = new JSONObject();
        JSONObject json_gps = new JSONObject();
        try {
            // network相关参数
            String localIP = AdDeviceUtil.getLocalIp(); // ip
            String localIPV6 = AdDeviceUtil.getLocalIpV6(); // ipv6
            int net = huyaDelegate.getNetWorkType(); // 网络状态
            // Reads the Application stored by init; the delegate check above does not test this
            // separate field.
            int carrier = AdDeviceUtil.getSimOpInt(getsApplication());//运营商
            String ssid = AdDeviceUtil.getSSID(getsApplication()); // ssid
            String mac = huyaDelegate.getMacAddress(); // mac地址
            json_network.put("ip", localIP);
            json_network.put("ipv6", localIPV6);
            json_network.put("net", net);
            json_network.put("carrier", carrier);
            json_network.put("ssid", ssid);
            json_network.put("mac", mac);

            // device相关参数
            String imei = huyaDelegate.getDeviceImei(); // imei
            String androidId = huyaDelegate.getAndroidId(); // androidId
            String ua = AdDeviceUtil.getUA(); // ua
            // deviceType and os come from AdConstant rather than the delegate, so they are the
            // same on every request.
            int deviceType = AdConstant.DEVICE_TYPE;
            int os = AdConstant.DEVICE_OS;
            String osV = huyaDelegate.getOsversion(); // 系统版本号
            String vendor = huyaDelegate.getDeviceManufaturer(); // 制造商
            String model = huyaDelegate.getDeviceModel(); // 手机型号
            String lan = huyaDelegate.getDeviceLanguage(); // 语言
            int dvw = huyaDelegate.getScreenWidth(); // 设备browser宽度
            int dvh = huyaDelegate.getScreenHeight(); // 设备browser高度
            String dpi = AdDeviceUtil.getDPI(getsApplication());// 设备分辨率dpi
            json_device.put("imei", imei);
            json_device.put("androidId", androidId);
            json_device.put("ua", ua);
            json_device.put("deviceType", deviceType);
            json_device.put("os", os);
            json_device.put("osv", osV);
            json_device.put("vendor", vendor);
            json_device.put("model", model);
            json_device.put("lan", lan);
            json_device.put("dvw", dvw);
            json_device.put("dvh", dvh);
            json_device.put("dpi", dpi);
            // orientation is the caller's argument and is the only device field not read from the
            // delegate, AdDeviceUtil or AdConstant.
            json_device.put("orientation", orientation);
            json_device.put("imsi", huyaDelegate.getDeviceImsi());
            json_device.put("root", huyaDelegate.isRoot());
            json_device.put("buildSerial", huyaDelegate.getBuildSerial());
            json_device.put("rom", huyaDelegate.getRom());
            json_device.put("cpuAbi", huyaDelegate.getCpuAbi());

            // Without a location the geo key is left out entirely rather than sent with zeros.
            HyAdLocationGpsInfo gpsInfo = huyaDelegate.getLocalGpsInfo();
            if (null != gpsInfo) {
                // Example: a latitude of -33.8688 gives -33868800, and the same scaling applies to
                // longitude.
                long lat = (long) (gpsInfo.getLatitudeValue() * Value_Gps_Conversion);
                long lon = (long) (gpsInfo.getLongitudeValue() * Value_Gps_Conversion);
                // gps相关参数
                // 纬度
                json_gps.put("lat", lat);
                // 经度
                json_gps.put("lng", lon);
                json_gps.put("accuracy", gpsInfo.getAccuracyValue());
                jsonObject.put("geo", json_gps);
            }

            jsonObject.put("network", json_network);
            jsonObject.put("device", json_device);
            jsonObject.put("sdkVersion", HyAdBusinessSdk.getSdkVersion());
            return jsonObject;
        } catch (Exception e) {
            AdLogUtil.i(TAG, "getAdQueryJsonObject error" + e.toString());
            e.printStackTrace();
        }
        // Reached only after an exception was caught above.
        return null;
    }

    private static void exposureAdInner(final String adReportInfo) {
        AdExposureManager.exposureAd(adReportInfo);
    }

    private static void clickAdInner(final String adReportInfo, final HyAdParams params, final IHyAdCallBack callBack, final Object tag) {
        AdClickManager.clickAd(adReportInfo, params, callBack, tag);
    }

    private static void startDownLoadInner(final String adReportInfo) {
        AdDownLoadManager.startDownLoad(adReportInfo);
    }

    private static void completeDownLoadInner(final String adReportInfo) {
        AdDownLoadManager.completeDownLoad(adReportInfo);
    }

    private static void completeInstallApkInner(final String adReportInfo) {
        AdDownLoadManager.completeInstallApk(adReportInfo);
    }

    /**
     * 前置初始化
     *
     * @param app
     * @param huyaDelegate
     * @param appName
     */
    public static void init(Application app, IHyAdDelegate huyaDelegate, String appName) {
        // The Application is stored as given, even when null. An empty appName is ignored, so a
        // later init with an empty name keeps the earlier name.
        sApplication = app;
        if (!TextUtils.isEmpty(appName)) {
            sAppName = appName;
        }
        // Wrapping the delegate also schedules the delayed reportInfo, so each init call queues
        // one more report.
        setHyAdDelegate(huyaDelegate);
    }

    public static Application getsApplication() {
        // Only logs; the null is still returned, so callers get null before init.
        if (sApplication == null) {
            Log.e(TAG, "sdk application is null, please check init method");
        }
        return sApplication;
    }



    public static IAdDelegate getHyAdDelegate() {
        // Like getsApplication, this logs but still returns null before init; getAdQueryJsonObject
        // relies on that null to stop early.
        if (sHuyaAdDelegate == null) {
            Log.e(TAG, "huya delegate is null, please check init method");
        }
        return sHuyaAdDelegate;
    }

    private static void setHyAdDelegate(IHyAdDelegate huyaDelegate) {
        // Callers of getHyAdDelegate receive this IAdDelegate wrapper, which is the type
        // getAdQueryJsonObject reads every delegate field from.
        sHuyaAdDelegate = new AdDelegate(huyaDelegate);
        reportInfo();
    }

    /**
     * 上报初始化没有上报的信息
     */
    private static void reportInfo() {
        // Waits 3000 ms on the main-looper handler, then queues AdManager.reportInfo on the pool
        // instead of running it inside the handler callback.
        HyAdManagerInner.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.reportInfo();
                    }
                });

            }
        }, 3000L);
    }

    public static void anchorOrderShow(String config, HyAdAnchorOrderParam param){
        // Parsing happens on the caller's thread. A config that parses to null, a null param or an
        // empty anchor id stops here with an error log, and nothing is scheduled.
        final AdAnchorConfig adAnchorConfig = AdJsonUtil.translateAdAnchorConfig(config);
        if (adAnchorConfig == null || param == null || TextUtils.isEmpty(adAnchorConfig.getAnchorId())) {
            AdLogUtil.e(TAG, "anchorOrderShow config == null || param == null || TextUtils.isEmpty(config.getAnchorId())");
            return;
        }
        // Spreads show reports over 0 to 4999 ms; the main-looper post only times the delay, and
        // the report itself is queued on the pool when it fires.
        int delay = getRandomDelay();
        gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        AdAnchorOrderManager.anchorOrderShow(adAnchorConfig.getAnchorId(), param.getType(), param.getPushTimes());
                    }
                });
            }
        }, delay);
    }

    private static int getRandomDelay() {
        // nextInt excludes its bound, so SD_DELAY of 5000 yields at most 4999.
        return random.nextInt(SD_DELAY);
    }

    /**
     * Same validation as anchorOrderShow, but the click is queued at once with no random delay.
     */
    public static void anchorOrderClick(String config, HyAdAnchorOrderParam param){
        final AdAnchorConfig adAnchorConfig = AdJsonUtil.translateAdAnchorConfig(config);
        if (adAnchorConfig == null || param == null || TextUtils.isEmpty(adAnchorConfig.getAnchorId())) {
            AdLogUtil.e(TAG, "anchorOrderClick config == null || param == null || TextUtils.isEmpty(config.getAnchorId())");
            return;
        }
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdAnchorOrderManager.anchorOrderClick(adAnchorConfig.getAnchorId(), param.getType(), param.getPushTimes());
            }
        });
    }

    /**
     * Same validation as anchorOrderClick, with the close report queued immediately on the pool.
     */
    public static void anchorOrderClose(String config, HyAdAnchorOrderParam param){
        final AdAnchorConfig adAnchorConfig = AdJsonUtil.translateAdAnchorConfig(config);
        if (adAnchorConfig == null || param == null || TextUtils.isEmpty(adAnchorConfig.getAnchorId())) {
            AdLogUtil.e(TAG, "anchorOrderClose config == null || param == null || TextUtils.isEmpty(config.getAnchorId())");
            return;
        }
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdAnchorOrderManager.anchorOrderClose(adAnchorConfig.getAnchorId(), param.getType(), param.getPushTimes());
            }
        });

    }

    public static void anchorOrderConversion(String config, HyAdAnchorOrderParam param){
        final AdAnchorConfig adAnchorConfig = AdJsonUtil.translateAdAnchorConfig(config);
        if (adAnchorConfig == null || param == null || TextUtils.isEmpty(adAnchorConfig.getAnchorId())) {
            AdLogUtil.e(TAG, "anchorOrderConversion config == null || param == null || TextUtils.isEmpty(config.getAnchorId())");
            return;
        }
        // Rejects negative positions, positions past the end and a zero duration. The zero check
        // keeps the double division below from producing infinity or NaN.
        if(param.getCurPosition() < 0 || param.getCurPosition() > param.getDuration() || param.getDuration() == 0){
            AdLogUtil.i(TAG, "param.getCurPosition() = " + param.getCurPosition());
            return;
        }
        // Example: position 30000 of duration 120000 gives 0.25 and then progress 25. Truncation
        // means 119999 of 120000 gives 99, and only the exact end gives 100.
        double progressValue = (double)param.getCurPosition() / param.getDuration();
        if(isIsDeveloper()){
            AdLogUtil.d(TAG, "progress = " + progressValue);
        }
        int progress = (int) (progressValue * 100);
        // AdAnchorConversionManager chooses which progress to report from the anchor id,
        // percentage and position. A report is queued only when AdAnchorConversionState accepts
        // the returned value.
        final int newProgress = AdAnchorConversionManager.updateState(adAnchorConfig.getAnchorId(), progress, param.getCurPosition());
        if (AdAnchorConversionState.isValidProgress(newProgress)) {
            AdLogUtil.i(TAG, "newProgress = " + newProgress);
            AdThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AdAnchorOrderManager.anchorOrderConversion(adAnchorConfig.getAnchorId(), param.getType(), param.getPushTimes(), newProgress);
                }
            });
        }
    }

    /**
     * Calls AdConversionManager.conversionAd directly on the caller's thread, unlike the other
     * video actions here, which are queued on the pool.
     */
    public static void conversionVideoAd(String config, final HyAdVideoParam param) {
        AdConversionManager.conversionAd(config, param);
    }


    public static void soundClickVideoAd(final String config, final HyAdVideoParam param) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.soundClickVideoAd(config, param);
            }
        });
    }

    /**
     * The three playback events share conversionPlay with codes 4, 5 and 6. Start passes a null
     * param, while break and finish pass the caller's param.
     */
    public static void startPlayVideoAd(final String config) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.conversionPlay(config, 4, null);
            }
        });
    }

    public static void breakPlayVideoAd(final String config, final HyAdVideoParam param) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.conversionPlay(config, 5, param);
            }
        });
    }

    public static void finishPlayVideoAd(final String config, final HyAdVideoParam param) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.conversionPlay(config, 6, param);
            }
        });
    }

    /**
     * 跳过广告
     * @param config
     */
    public static void skipAd(String config) {
        // An empty config is rejected before parsing, and a config that parses to null is rejected
        // next, both with only an error log.
        if (TextUtils.isEmpty(config)) {
            AdLogUtil.e(TAG, "adConfig is null");
            return;
        }
        final AdConfig AdConfig = AdJsonUtil.translateAdConfig(config);
        if (AdConfig == null) {
            AdLogUtil.e(TAG, "config == null");
            return;
        }
        AdLogUtil.i(TAG, "skipAd start adId:" + AdConfig.getId() + " viewID:" + AdConfig.getViewid() + AdConfig.getAdOrigin());

        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 跳广告上报
                List<String> skipLinkList = AdConfig.getSkipLink();
                // Skip links are posted before skip URLs, and both run inside the same pool task,
                // so they are sent in that order.
                reportUrl(skipLinkList);
                // 跳广告上报
                List<String> skipUrlList = AdConfig.getSkipUrl();
                reportUrl(skipUrlList);
            }
        });
    }

    /**
     * Looks up the URL for viewId in the HyAdThirdReportMgr singleton on the caller's thread.
     */
    public static String getThirdReportUrl(String viewId){
        return HyAdThirdReportMgr.getInstance().getUrl(viewId);
    }

    private static void reportUrl(List<String> urlList) {
        // A list that AdRequestUtil.empty reports as empty sends nothing. Inside a list, empty
        // entries are skipped, and each other URL gets its own POST with parameters from
        // AdRequestUtil.getParamsMap.
        if (!AdRequestUtil.empty(urlList)) {
            for (String url : urlList) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                AdHttpManager.sendPost(url, AdRequestUtil.getParamsMap(url, null));
            }
        }
    }

    /**
     * Optional host delegates with no default value; their getters return null until the matching
     * setter runs.
     */
    private static IHyAdLogDelegate sHyAdLogDelegate;
    private static IHyAdMonitorDelegate sHyAdStatDelegate;


    public static IHyAdLogDelegate getsHyAdLogDelegate() {
        return sHyAdLogDelegate;
    }

    public static void setHyAdLogDelegate(IHyAdLogDelegate delegate) {
        sHyAdLogDelegate = delegate;
    }

    public static IHyAdMonitorDelegate getsHyAdStatDelegate() {
        return sHyAdStatDelegate;
    }

    public static void setHyAdStatDelegate(IHyAdMonitorDelegate delegate) {
        sHyAdStatDelegate = delegate;
    }


    /**
     * Within this class, the developer flag only gates the extra progress log in
     * anchorOrderConversion.
     */
    public static void setDeveloper(boolean developer) {
        isDeveloper = developer;
    }
}
