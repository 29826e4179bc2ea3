/*
 * Handles an ad click: it resolves the ad's config, answers the caller's callback with a landing
 * URL or an error, and reports the click to tracking endpoints. clickAd dispatches on the config's
 * origin. "tt" and "rtb" take the common path, which calls back at once and then reports on the
 * thread pool; "rtb" also GETs each URL in thirdClick. "gdt" calls back at once for default ads;
 * otherwise, when a destination URL is set, it calls back only from that request's listener. Any
 * other origin does nothing. Results are counted through AdStatsUtil and failures go to
 * AdManager.reportError.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.HyAdCallbackParam;
import com.dallevex.adbusiness.HyAdParams;
import com.dallevex.adbusiness.IHyAdCallBack;
import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdHttpSimpleListener;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告点击管理类
 */
public class AdClickManager {
    private static final String TAG = "AdClickManager";

    public static void clickAd(String configId, HyAdParams hyAdParams, IHyAdCallBack iHyAdCallBack, Object objTag) {
        // A configId that yields no config ends the click silently, without calling the callback.
        AdConfig adConfig = AdJsonUtil.translateAdConfig(configId);

        if (adConfig == null) {
            return;
        }

        AdLogUtil.i(TAG, "click start adId:" + adConfig.getId() + "viewID:" + adConfig.getViewid() + adConfig.getAdOrigin());
        String adOrigin = adConfig.getAdOrigin();
        if (TextUtils.equals(adOrigin, "tt")) {
            clickCommonAd(configId, iHyAdCallBack, objTag, adConfig);
        } else if (TextUtils.equals(adOrigin, "gdt")) {
            clickGdt(configId, adConfig, hyAdParams, iHyAdCallBack, objTag);
        } else if (TextUtils.equals(adOrigin, "rtb")) {
            clickCommonAd(configId, iHyAdCallBack, objTag, adConfig);
            // The thirdClick requests are fire-and-forget: their responses are neither checked nor
            // counted.
            List<String> thirdClick = adConfig.getThirdClick();
            if (!AdRequestUtil.empty(thirdClick)) {
                for (String path : thirdClick) {
                    if (!TextUtils.isEmpty(path)) {
                        AdHttpManager.openUrlGet(path, null, true);
                    }
                }
            }
        }
    }

    /**
     * Calls back synchronously with the landing URL, or with error (-1, 2) when it is empty.
     * Reporting then starts regardless of that outcome and whether a callback was given.
     */
    private static void clickCommonAd(String configId, IHyAdCallBack iHyAdCallBack, Object objTag, AdConfig config) {
        String landingUrl = config.getLandingUrl();
        if (iHyAdCallBack != null) {
            if (!TextUtils.isEmpty(landingUrl)) {
                iHyAdCallBack.clickCallback(configId,
                        HyAdCallbackParam.newInstance(config.getInteractionType(), landingUrl, config.getTitle(), config.getDescription(), config.getAppName())
                        , objTag);
            } else {
                AdLogUtil.i(TAG, "toutiao callback url is empty click adId:" + config.getId() + " viewID:" + config.getViewid());
                iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
            }
        }
        clickCommonAdAsync(config);
    }

    /**
     * Runs the reporting on AdThreadPoolManager's pool instead of the calling thread.
     */
    private static void clickCommonAdAsync(final AdConfig config) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                clickCommonAd(config);
            }
        });
    }

    /**
     * Sends the click to the config's click URLs and then to its inner click links; the inner
     * report runs even when clickUrl is empty.
     */
    private static void clickCommonAd(final AdConfig config) {
        final String origin = config.getAdOrigin();
        List<String> clickUrl = config.getClickUrl();
        final String reportUrl = config.getReportLink();
        String landingUrl = config.getLandingUrl();
        if (!AdRequestUtil.empty(clickUrl)) {
            // 如果是默认广告，则不进行后台上报
            if (!config.isDefAdType()) {
                // 统计接口success--点击链接
                AdStatsUtil.onStatus(4001);
                // 4001 is counted once per click, but each URL below adds its own 4002 or 4003, so
                // a click with three URLs adds three results.
                for (String s : clickUrl) {
                    final long startTime = AdLogUtil.getLogTime();
                    // startTime is taken per URL, so each logged duration covers only its own
                    // request.
                    AdHttpManager.sendGet(s, null, false, new AdHttpSimpleListener() {
                        @Override
                        public void onSuccess(final String path, String result) {
                            AdLogUtil.logTime("click clickCommonAd TouTiao success", startTime);
                            // Parsing and the success check both depend on the origin; a
                            // non-success code is also sent to the report link as "code/msg".
                            AdResult powerResult = AdJsonUtil.convertResponse(origin, result);
                            if (powerResult == null) {
                                AdStatsUtil.onStatus(4003);
                            } else {
                                if (AdRequestUtil.isSuccessCode(origin, powerResult.code)) {
                                    AdStatsUtil.onStatus(4002);
                                } else {
                                    AdStatsUtil.onStatus(4003);
                                    AdManager.reportError(reportUrl, path, powerResult.code + "/" + powerResult.msg);
                                }
                            }
                        }

                        @Override
                        public void onError(final String path, String msg) {
                            AdLogUtil.logTime("click clickCommonAd TouTiao error", startTime);
                            AdStatsUtil.onStatus(4003);
                            AdManager.reportError(reportUrl, path, msg);
                        }
                    });
                }
            }
        }
        reportInnerClick(config, landingUrl);
    }

    /**
     * 内部点击上报
     */
    private static void reportInnerClick(final AdConfig config, final String landingUrl) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> clickLink = config.getClickLink();
                if (!AdRequestUtil.empty(clickLink)) {
                    for (String link : clickLink) {
                        // The request goes to the URL derived from the link, while the raw link is
                        // the base from which its parameters are built.
                        String realPath = AdRequestUtil.getUrl(link);
                        Map<String, String> paramsMap = new HashMap<>();
                        // Sent even when null or empty; for non-default gdt clicks it is the URL
                        // handed to the callback rather than the config's landing URL.
                        paramsMap.put("landingUrl", landingUrl);
                        Map<String, String> innerParams = AdRequestUtil.getParamsMap(link, paramsMap);
                        AdHttpManager.openUrlGet(realPath, innerParams);
                    }
                }
            }
        });
    }

    /**
     * Default ads call back at once with the config's landing URL. Other ads request a destination
     * URL built from the click geometry and call back from its listener. Each path calls the
     * callback at most once.
     */
    private static void clickGdt(final String configId, final AdConfig config, HyAdParams hyAdParams, final IHyAdCallBack iHyAdCallBack, final Object objTag) {
        final int actionType = config.getInteractionType();
        final String title = config.getTitle();
        String downloadUrl = config.getDestUrl();
        final String uuid = config.getUuid();
        int showWidth = 0;
        int showHeight = 0;
        int downX = 0;
        int downY = 0;
        int upX = 0;
        int upY = 0;
        // Without hyAdParams, every size and touch coordinate is sent as 0.
        if (hyAdParams != null) {
            showWidth = hyAdParams.showWidth;
            showHeight = hyAdParams.showHeight;
            downX = hyAdParams.downX;
            downY = hyAdParams.downY;
            upX = hyAdParams.upX;
            upY = hyAdParams.upY;
        }
        // Neither default branch counts any of 4001, 4002 or 4003.
        if (config.isDefAdType()) {
            //保底点击，分两步执行，第一步返回默认点击地址，第二步直接后台执行，不需要进行后台回调执行
            if (!TextUtils.isEmpty(config.getLandingUrl())) {
                if (iHyAdCallBack != null) {
                    iHyAdCallBack.clickCallback(configId,
                            HyAdCallbackParam.newInstance(actionType, config.getLandingUrl(), title, config.getDescription(), config.getAppName()),
                            objTag);
                }
                reportInnerClick(config, config.getLandingUrl());
            } else {
                AdLogUtil.i(TAG, "gdt defaultlanding url is empty click adId:" + config.getId() + " viewID:" + config.getViewid());
                if (iHyAdCallBack != null) {
                    iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
                }
            }
        } else {
            //广点通需要通过dst_url接口，进行单独处理
            // 统计接口success--点击链接
            AdStatsUtil.onStatus(4001);
            // An empty destination URL fails at once with error (-1, 2) and 4003, without sending
            // anything to the report link.
            if (!TextUtils.isEmpty(downloadUrl)) {
                final long startTime = AdLogUtil.getLogTime();
                // Show size and the down and up touch points are added to the destination URL
                // before the request.
                downloadUrl = AdRequestUtil.getDestUrl(downloadUrl, showWidth, showHeight, downX, downY, upX, upY);
                // isReDirect is passed to sendGet and also decides how onSuccess reads the body:
                // true uses it directly as the callback URL, false parses it as JSON.
                final boolean isReDirect = isGdtUrlRedirect(actionType);
                AdHttpManager.sendGet(downloadUrl, null, isReDirect, new AdHttpSimpleListener() {
                    @Override
                    public void onSuccess(final String path, String result) {
                        AdLogUtil.logTime("clickGdt success", startTime);
                        // An empty body is an error in both modes.
                        if (!TextUtils.isEmpty(result)) {
                            if (isReDirect) {
                                AdLogUtil.i(TAG, "gdt 302 url callback success" + result + " click adId:" + config.getId() + " viewID:" + config.getViewid());
                                if (iHyAdCallBack != null) {
                                    iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstance(actionType, result, title, config.getDescription(), config.getAppName())
                                            , objTag);
                                }
                                reportInnerClick(config, result);
                                AdStatsUtil.onStatus(4002);
                            } else {
                                AdGdtResult adGdtResult = AdJsonUtil.convertGdt(result);
                                if (adGdtResult != null) {
                                    if (adGdtResult.ret == 0) {
                                        AdGdtUrl data = adGdtResult.data;
                                        if (data != null) {
                                            // The clickid is cached under the ad's uuid before
                                            // dstlink is checked, so it is stored even when the
                                            // link turns out empty.
                                            AdDownLoadManager.cacheClickId(uuid, data.clickid);
                                            String dstLink = config.getLandingUrl();
                                            String downloadUrl = data.dstlink;
                                            if (!TextUtils.isEmpty(downloadUrl)) {
                                                // The link is decoded, re-encoded and appended to
                                                // the config's landing URL as the downloadurl value;
                                                // landing "L?a=1" becomes "L?a=1&downloadurl="
                                                // followed by the encoded link.
                                                downloadUrl = AdStringUtil.decode(downloadUrl);
                                                downloadUrl = AdStringUtil.encode(downloadUrl);
                                                downloadUrl = dstLink + "&downloadurl=" + downloadUrl;
                                                if (iHyAdCallBack != null) {
                                                    iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstance(actionType, downloadUrl, title, config.getDescription(), config.getAppName())
                                                            , objTag);
                                                }
                                                reportInnerClick(config, downloadUrl);
                                                AdStatsUtil.onStatus(4002);
                                                AdLogUtil.i(TAG, "gdt json url callback success" + downloadUrl + " click adId:" + config.getId() + " viewID:" + config.getViewid());
                                            } else {
                                                gdtDestError(configId, config, path, iHyAdCallBack, objTag);
                                            }
                                            // Both branches above have already called back;
                                            // without this return the listener would fall through
                                            // and also report an empty result.
                                            return;
                                        }
                                        gdtResultEmptyError(configId, config, path, iHyAdCallBack, objTag);
                                        return;
                                    } else {
                                        gdtCodeError(configId, config, path, adGdtResult, iHyAdCallBack, objTag);
                                        return;
                                    }
                                } else {
                                    gdtResultEmptyError(configId, config, path, iHyAdCallBack, objTag);
                                    return;
                                }
                            }
                        } else {
                            gdtEmptyError(configId, config, path, iHyAdCallBack, objTag);
                        }
                    }

                    @Override
                    public void onError(final String path, String errorMsg) {
                        AdLogUtil.logTime("clickGdt error", startTime);
                        AdLogUtil.i(TAG, "gdt click url callback error" + errorMsg + " click adId:" + config.getId() + " viewID:" + config.getViewid());
                        if (iHyAdCallBack != null) {
                            iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
                        }
                        AdStatsUtil.onStatus(4003);
                        String reportUrl = config.getReportLink();
                        AdManager.reportError(reportUrl, path, errorMsg);
                    }
                });
            } else {
                AdLogUtil.i(TAG, "gdt dest url is empty click adId:" + config.getId() + " viewID:" + config.getViewid());
                if (iHyAdCallBack != null) {
                    iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
                }
                AdStatsUtil.onStatus(4003);
            }
        }
    }

    /**
     * Returns true unless HyAdManagerInner.isGdtDownloadRedirect() is false and actionType is 2;
     * with the switch on, every type follows redirects.
     */
    private static boolean isGdtUrlRedirect(int actionType) {
        boolean isReDirect = true;
        if (!HyAdManagerInner.isGdtDownloadRedirect()) {
            if (actionType == 2) {
                isReDirect = false;
            }
        }

        return isReDirect;
    }

    /**
     * Each of the four gdt error helpers sends error (-1, 2) when a callback exists, counts 4003,
     * reports to the config's report link and logs. They differ only in the message; this one
     * covers a successful JSON reply with an empty dstlink.
     */
    private static void gdtDestError(String configId, AdConfig config, String path, IHyAdCallBack iHyAdCallBack, Object objTag) {
        if (iHyAdCallBack != null) {
            iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
        }
        AdStatsUtil.onStatus(4003);
        String reportUrl = config.getReportLink();
        AdManager.reportError(reportUrl, path, "gdt click url callback error dsturl is empty");
        AdLogUtil.i(TAG, "gdt click url callback error dsturl is empty click adId:" + config.getId() + " viewID:" + config.getViewid());
    }

    /**
     * Reports the server's own ret and msg as "ret/msg" instead of a fixed text.
     */
    private static void gdtCodeError(String configId, AdConfig config, String path, AdGdtResult adGdtResult, IHyAdCallBack iHyAdCallBack, Object objTag) {
        if (iHyAdCallBack != null) {
            iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
        }
        AdStatsUtil.onStatus(4003);
        AdLogUtil.i(TAG, "gdt click url callback error" + adGdtResult.ret + adGdtResult.msg + " click adId:" + config.getId() + " viewID:" + config.getViewid());
        String reportUrl = config.getReportLink();
        AdManager.reportError(reportUrl, path, adGdtResult.ret + "/" + adGdtResult.msg);
    }

    /**
     * Used both when the body cannot be parsed and when ret is 0 but data is missing.
     */
    private static void gdtResultEmptyError(String configId, AdConfig config, String path, IHyAdCallBack iHyAdCallBack, Object objTag) {
        if (iHyAdCallBack != null) {
            iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
        }
        AdStatsUtil.onStatus(4003);
        String reportUrl = config.getReportLink();
        AdManager.reportError(reportUrl, path, "gdt click url callback error json result is empty");
        AdLogUtil.i(TAG, "gdt click url callback error json result is empty click adId:" + config.getId() + " viewID:" + config.getViewid());
    }

    /**
     * Used when the destination request returns an empty body.
     */
    private static void gdtEmptyError(String configId, AdConfig config, String path, IHyAdCallBack iHyAdCallBack, Object objTag) {
        if (iHyAdCallBack != null) {
            iHyAdCallBack.clickCallback(configId, HyAdCallbackParam.newInstanceError(-1, 2), objTag);
        }
        AdStatsUtil.onStatus(4003);
        String reportUrl = config.getReportLink();
        AdManager.reportError(reportUrl, path, "gdt click url callback error response is empty");
        AdLogUtil.i(TAG, "gdt click url callback error response is empty click adId:" + config.getId() + " viewID:" + config.getViewid());
    }
}
