/*
 * Sends show, click, close and conversion events to their own server URLs. Each public method
 * starts from a fresh common map of app version, app name and encrypted query info. It adds id,
 * type and cnt, plus progress for conversions. AdRequestUtil then builds the final parameters for
 * the event's URL, and AdHttpManager POSTs them. Any Throwable raised while building or sending is
 * caught and only printed, so no exception reaches the caller.
 */
package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.util.AdDeviceUtil;
import com.dallevex.adbusiness.util.AdEncryptUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 浮层广告事件上报
 */
public class AdAnchorOrderManager {
    /**
     * type and cnt are sent as decimal strings; id is put as given, so a null id becomes a null
     * map value.
     */
    public static void anchorOrderShow(String id, int type, int count) {
        try {
            Map<String, String> map = getCommonMap();
            map.put("id", id);
            map.put("type", "" + type);
            map.put("cnt", "" + count);
            String adShowUrl = AdStringUtil.getAdAnchorShowUrl();
            // getParamsMap receives the same URL that is posted to, so the parameters are built
            // for that endpoint.
            Map<String, String> paramsMap = AdRequestUtil.getParamsMap(adShowUrl, map);
            AdHttpManager.sendPost(adShowUrl, paramsMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void anchorOrderClick(String id, int type, int count) {
        try {
            Map<String, String> map = getCommonMap();
            map.put("id", id);
            map.put("type", "" + type);
            map.put("cnt", "" + count);
            String adClickUrl = AdStringUtil.getAdAnchorClickUrl();
            Map<String, String> paramsMap = AdRequestUtil.getParamsMap(adClickUrl, map);
            AdHttpManager.sendPost(adClickUrl, paramsMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void anchorOrderClose(String id, int type, int count) {
        try {
            Map<String, String> map = getCommonMap();
            map.put("id", id);
            map.put("type", "" + type);
            map.put("cnt", "" + count);
            String adCloseUrl = AdStringUtil.getAdAnchorCloseUrl();
            Map<String, String> paramsMap = AdRequestUtil.getParamsMap(adCloseUrl, map);
            AdHttpManager.sendPost(adCloseUrl, paramsMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void anchorOrderConversion(String id, int type, int count, int progress) {
        try {
            Map<String, String> map = getCommonMap();
            // Unlike the other events, id is concatenated here, so a null id is sent as the text
            // "null".
            map.put("id", "" + id);
            map.put("type", "" + type);
            map.put("cnt", "" + count);
            map.put("progress", "" + progress);
            String adConversionUrl = AdStringUtil.getAdAnchorConverUrl();
            Map<String, String> paramsMap = AdRequestUtil.getParamsMap(adConversionUrl, map);
            AdHttpManager.sendPost(adConversionUrl, paramsMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A new map is built for each call, so no two events share or mutate one map.
     */
    private static Map<String, String> getCommonMap() {
        Map<String, String> map = new HashMap<>();
        IAdDelegate adDelegate = HyAdManagerInner.getHyAdDelegate();
        // With no delegate registered, appVersion is left out entirely rather than sent empty.
        if (adDelegate != null) {
            map.put("appVersion", adDelegate.getAppVersion());
        }
        // scene is 2 in portrait and 1 otherwise; it selects which query parameters are encrypted
        // into info.
        int scene = 1;
        if (AdDeviceUtil.isPortrait()) {
            scene = 2;
        }
        map.put("appName", HyAdManagerInner.getAppName());
        String queryParams = HyAdManagerInner.getAdQueryParams(scene);
        String encryptInfo = AdEncryptUtil.getEncryptInfo(queryParams);
        map.put("info", encryptInfo);
        return map;
    }
}
