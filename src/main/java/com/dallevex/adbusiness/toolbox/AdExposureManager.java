/*
 * Turns an ad config JSON string into impression requests. For RTB-type configs it first fires
 * every non-empty third-party impression URL. It then checks the config's uuid against
 * AdExposureCacheManager. A uuid already seen only records status 2003. Otherwise it records 2000,
 * sends each impression URL with a listener that caches the uuid once a platform success code
 * comes back, and opens each impression link. Default-type ads skip the impression URLs and cache
 * their uuid straight after their links are opened.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdHttpSimpleListener;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;

import java.util.List;
import java.util.Map;

/**
 * 广告曝光 manager
 */

public class AdExposureManager {

    private static final String TAG = "AdExposureManager";

    public static void exposureAd(String adconfig) {
        // Null when the string is empty or not a JSON object, in which case nothing is sent or
        // recorded.
        final AdConfig config = AdJsonUtil.translateAdConfig(adconfig);

        if (null == config) {
            return;
        }

        // Third-party impressions are fired before the duplicate check, so they go out again on
        // repeat exposures.
        if (config.isRTBType()) {
            List<String> thirdImpression = config.getThirdImpression();
            if (!AdRequestUtil.empty(thirdImpression)) {
                for (String innerUrl : thirdImpression) {
                    if (!TextUtils.isEmpty(innerUrl)) {
                        AdHttpManager.openUrlGet(innerUrl, null, true);
                    }
                }
            } else {
                AdLogUtil.e(TAG, "thirdImpression == null");
            }
        }

        // The uuid is only cached after a success response or after a default ad's links are
        // opened, so repeated calls made before a response arrives all pass this check.
        if (AdExposureCacheManager.isUUIDExist(config.getUuid())) {
            AdLogUtil.i(TAG, "exposure repeat adid:" + config.getId() + " viewID:" + config.getViewid());
            AdStatsUtil.onStatus(2003,
                    config.getId(), null);
        } else {
            AdStatsUtil.onStatus(2000);
            AdLogUtil.i(TAG, "exposure start adId:" + config.getId() + " viewID:" + config.getViewid() + config.getAdOrigin());
            List<String> impressionUrl = config.getImpressionUrl();
            List<String> impressionLink = config.getImpressionLink();

            // Default ads have no response to check, so their impression URLs are not sent and the
            // links below are used instead.
            if (!AdRequestUtil.empty(impressionUrl) && !config.isDefAdType()) {

                for (String url : impressionUrl) {
                    AdHttpManager.sendGet(url, null, true, false, new AdHttpSimpleListener() {
                        @Override
                        public void onSuccess(String requestUrl, String msg) {

                            // A body that is not JSON gives null here, and then neither the uuid
                            // nor any status is recorded.
                            AdResult result = AdJsonUtil.convertResponse(config.getAdOrigin(), msg);

                            if (result != null) {
                                // What counts as success depends on the platform, since
                                // convertResponse reads the code from different fields per origin.
                                if (AdRequestUtil.isSuccessCode(config.getAdOrigin(), result.code)) {
                                    AdExposureCacheManager.cacheUUID(config.getUuid());
                                    AdStatsUtil.onStatus(2001);
                                } else {
                                    AdManager.reportError(config.getReportLink(), requestUrl, result.code + "/" + result.msg);
                                    AdStatsUtil.onStatus(2002);
                                }
                            }
                        }

                        @Override
                        public void onError(String requestUrl, String msg) {
                            AdManager.reportError(config.getReportLink(), requestUrl, msg);
                            AdStatsUtil.onStatus(2002, msg, null);

                            AdLogUtil.i(TAG, "exposure error adId:" + config.getId() + " viewID:" + config.getViewid());
                        }
                    });
                }
            }

            if (!AdRequestUtil.empty(impressionLink)) {
                for (String innerUrl : impressionLink) {
                    // Each link may carry its query string; it is split into a base URL and a
                    // parameter map before the GET.
                    String url = AdRequestUtil.getUrl(innerUrl);
                    Map<String, String> map = AdRequestUtil.getParamsMap(innerUrl, null);

                    AdHttpManager.openUrlGet(url, map, true);
                }
                if (config.isDefAdType()) {
                    // 默认广告没有曝光回调，直接缓存UUID
                    AdExposureCacheManager.cacheUUID(config.getUuid());
                }
            } else {
                AdLogUtil.i(TAG, "exposure link is empty");
            }
        }
    }
}
