/*
 * Reports app-download state changes for an ad to its tracking endpoints. reportDownloadState
 * builds one query map (for TT-type ads: an event type plus device and app fields from
 * addGlobalParams) and sends it with each conversion URL as an asynchronous GET. Each GET's
 * callback logs elapsed time, reports failures through AdManager.reportError and records a stats
 * status code from getStateParams. It then opens each conversion link with an "event" parameter.
 * For GDT-type ads, getGDTRealUrl rewrites each conversion URL when a callback value is supplied.
 */
package com.dallevex.adbusiness.toolbox.download;

import android.text.TextUtils;

import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdHttpSimpleListener;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.toolbox.AdConfig;
import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import com.dallevex.adbusiness.toolbox.AdManager;
import com.dallevex.adbusiness.toolbox.AdResult;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;
import com.dallevex.adbusiness.util.AdDeviceUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadHttpManager {
    private static final String TAG = "DownloadHttpManager";

    /**
     * Maps state to the event type value: 2 and 3 pass through, and every other value (0, 1,
     * negatives, 7…) becomes 1, so state 7 is sent as "1". A null map is ignored.
     */
    private static void addStateParams(Map<String, String> map, int state) {
        if (map == null) {
            return;
        }
        int s = 1;
        if (state == 2) {
            s = 2;
        } else if (state == 3) {
            s = 3;
        }
        map.put(AdConstant.eventtype, "" + s);
    }

    /**
     * Passes a null callback value, so GDT conversion URLs are sent unchanged.
     */
    public static void reportDownloadState(AdConfig config, int state) {
        reportDownloadState(config, state, null);
    }

    /**
     * config must be non-null because it is dereferenced at once. The single map is shared by
     * every GET below and is filled only for TT ads, so other ads send an empty map. Conversion
     * URLs are skipped for the default ad type, but conversion links are still opened.
     */
    public static void reportDownloadState(final AdConfig config, final int state, String callback__) {
        IAdDelegate delegate = HyAdManagerInner.getHyAdDelegate();
        Map<String, String> map = new HashMap<>();
        {
            if (config.isTTAd()) {
                addStateParams(map, state);
                // A null delegate adds nothing here, leaving only the event type in the map.
                addGlobalParams(map, delegate, config);
            }
            List<String> conversionUrl = config.getConversionUrl();
            List<String> conversionLink = config.getConversionLink();
            if (!AdRequestUtil.empty(conversionUrl)
                    && !config.isDefAdType()) {
                for (String c : conversionUrl) {
                    if (!TextUtils.isEmpty(c)) {
                        // Taken per URL, so each callback logs the time since its own request was
                        // started.
                        final long time = AdLogUtil.getLogTime();
                        if (config.isGDTAd()) {
                            // Reassigning c means the rewritten URL is both what is sent and what
                            // reqUrl later reports.
                            c = getGDTRealUrl(state, callback__, c);
                        }
                        AdHttpManager.sendGet(c, map, false, new AdHttpSimpleListener() {
                            @Override
                            public void onSuccess( final String reqUrl, String response) {
                                AdLogUtil.logTime("reportDownloadState success state = " + state + " -- config.isTTAd() = " + config.isTTAd(), time);
                                // Parsing depends on the ad origin. A null result records no stats
                                // status at all, and only a non-success code counts as a failure.
                                AdResult adResult = AdJsonUtil.convertResponse(config.getAdOrigin(), response);
                                if (adResult != null) {
                                    if (!AdRequestUtil.isSuccessCode(config.getAdOrigin(), adResult.code)) {
                                        AdLogUtil.i(TAG, "id = " + config.getId() + "  view id = " + config.getViewid() + " state = " + state);
                                        AdManager.reportError(config.getReportLink(), reqUrl, adResult.code + "/" + adResult.msg);

                                        // For example, a failed state-2 report records 3004.
                                        AdStatsUtil.onStatus(getStateParams(state, false));
                                    } else {
                                        AdStatsUtil.onStatus(getStateParams(state, true));
                                    }

                                }
                            }

                            @Override
                            public void onError( final String reqUrl, final String errorMsg) {

                                // Transport failures are reported and recorded with the same
                                // failure code as a non-success response.
                                AdManager.reportError(config.getReportLink(), reqUrl, errorMsg);

                                AdLogUtil.i(TAG, "id = " + config.getId() + "  view id = " + config.getViewid() + " state = " + state);
                                AdStatsUtil.onStatus(getStateParams(state, false));

                                AdLogUtil.logTime("reportDownloadState onError state = " + state + " -- config.isTTAd() = " + config.isTTAd(), time);
                            }
                        });
                    }
                }
            }

            if (!AdRequestUtil.empty(conversionLink)) {
                for (String c : conversionLink) {
                    // Each link is split into its base URL and a parameter map built from the link
                    // plus the event value. The request is fired with openUrlGet without any
                    // callback, so its outcome is neither logged nor counted.
                    String url = AdRequestUtil.getUrl(c);
                    Map<String, String> originMap = new HashMap<>();
                    // Same mapping as addStateParams, but sent under the key "event" rather than
                    // the event type constant.
                    int state2 = 1;
                    if (state == 2) {
                        state2 = 2;
                    } else if (state == 3) {
                        state2 = 3;
                    }
                    originMap.put("event", "" + state2);
                    Map<String, String> map2 = AdRequestUtil.getParamsMap(c, originMap);
                    AdHttpManager.openUrlGet(url, map2);
                }
            }
        }
    }

    /**
     * Without a callback value the URL is returned as is. Otherwise state 2 maps to 7, state 3 to
     * 6 and anything else to 5 before AdRequestUtil.getGDTUrl builds the URL.
     */
    private static String getGDTRealUrl(int state, String callback__, String c) {
        if (!TextUtils.isEmpty(callback__)) {
            int gdtState = 5;
            if (state == 2) {
                gdtState = 7;
            } else if (state == 3) {
                gdtState = 6;
            }
            c = AdRequestUtil.getGDTUrl(c, gdtState, callback__);
        }
        return c;
    }

    /**
     * Returns a stats code in success/failure pairs: 3001/3002 by default, 3003/3004 for state 2
     * and 3005/3006 for state 3. For example, state 3 with success true gives 3005.
     */
    private static int getStateParams(int state, boolean success) {
        int errorCode = success ? 3001 : 3002;
        if (state == 2) {
            errorCode = success ? 3003 : 3004;
        } else if (state == 3) {
            errorCode 
             = success ? 3005 : 3006;
        }
        return errorCode;
    }

    /**
     * Also used by AdConversionManager. A null delegate leaves the map untouched; otherwise map
     * must be non-null. A null config sends an empty extra. Numbers are stored as strings, the
     * network type is read from the application, and the root flag comes from AdDeviceUtil rather
     * than the delegate.
     */
    public static void addGlobalParams(Map<String, String> map, IAdDelegate delegate, AdConfig config) {
        if (delegate != null) {
            String appVersion = delegate.getAppVersion();
            String osversion = delegate.getOsversion();
            String macAddress = delegate.getMacAddress();
            int screenWidth = delegate.getScreenWidth();
            int screenHeight = delegate.getScreenHeight();
            String deviceImei = delegate.getDeviceImei();
            String openudid = delegate.getAndroidId();
            String nt = "" + AdDeviceUtil.getTTNetworkType(HyAdManagerInner.getsApplication());
            String densityDpi = delegate.getDisplayDensity();
            String extra = "";
            if (config != null) {
                extra = config.getExt();
            }
            int osapi = delegate.getOsApi();
            String simop = delegate.getSimOp();
            int root = AdDeviceUtil.isTTRoot();
            String manufacturer = delegate.getManufacturer();
            String device_model = delegate.getDeviceModel();
            String language = delegate.getDeviceLanguage();
            String build_serial = delegate.getBuildSerial();
            String rom = delegate.getRom();
            String cpu_abi = delegate.getCpuAbi();
            map.put(AdConstant.appversion, appVersion);
            map.put(AdConstant.osversion, osversion);
            map.put(AdConstant.mac, macAddress);
            map.put(AdConstant.width, "" + screenWidth);
            map.put(AdConstant.height, "" + screenHeight);
            map.put(AdConstant.imei, deviceImei);
            map.put(AdConstant.openudid, openudid);
            map.put(AdConstant.nt, nt);
            map.put(AdConstant.display_density, densityDpi);
            map.put(AdConstant.extra, extra);
            map.put(AdConstant.os_api,osapi+"");
            map.put(AdConstant.sim_op,simop);
            map.put(AdConstant.root,root+"");
            map.put(AdConstant.manufacturer,manufacturer);
            map.put(AdConstant.device_model,device_model);
            map.put(AdConstant.language,language);
            map.put(AdConstant.build_serial,build_serial);
            map.put(AdConstant.rom,rom);
            map.put(AdConstant.cpu_abi,cpu_abi);
        }
    }



}
