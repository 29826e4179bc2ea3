/*
 * Reports video ad playback to tracking endpoints. conversionPlay reports TT ads for any state
 * once playback has moved, and GDT ads only for states 5 and 6, through reportAdState's GETs.
 * conversionAd turns the current position into a percentage and asks AdConversionCacheManager
 * whether a new milestone was reached. A new milestone is posted with the sound state to every
 * play link on the thread pool. soundClickVideoAd posts the sound state to the voice links.
 */
package com.dallevex.adbusiness.toolbox.video;

import android.text.TextUtils;

import com.dallevex.adbusiness.HyAdVideoParam;
import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdHttpSimpleListener;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.toolbox.AdAnchorConversionState;
import com.dallevex.adbusiness.toolbox.AdConfig;
import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import com.dallevex.adbusiness.toolbox.AdManager;
import com.dallevex.adbusiness.toolbox.AdResult;
import com.dallevex.adbusiness.toolbox.AdThreadPoolManager;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;
import com.dallevex.adbusiness.toolbox.download.DownloadHttpManager;
import com.dallevex.adbusiness.util.AdLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频广告播放转化上报
 */
public class AdConversionManager {
    private static final String TAG = "AdConversionManager";

    /**
     * 播放状态转化上报
     *
     * @param adConfig
     * @param state
     * @param param
     */
    public static void conversionPlay(final String adConfig, final int state, final HyAdVideoParam param) {
        final AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            AdLogUtil.i(TAG, "config == null");
        } else {
            if (config.isTTAd()) {
                // A null param still reports; only a non-null param whose position is 0 or below
                // is dropped.
                if (param != null && param.getCurPosition() <= 0) {
                    //播放进度不大于0时不上报
                    AdLogUtil.i(TAG, "param.getCurPosition() <= 0");
                    return;
                }
                reportAdState(config, state, param);
            } else if (config.isGDTAd()) {
                // Other GDT states are ignored, and ads that are neither TT nor GDT are never
                // reported here.
                if (state == 6
                        || state == 5) {
                    reportAdState(config, state, param);
                }
            }
        }
    }

    /**
     * adConfig为广告配置json，按播放进度上报
     *
     * @param adConfig
     * @param param
     */
    public static void conversionAd(final String adConfig, HyAdVideoParam param) {
        final AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null || param == null || TextUtils.isEmpty(config.getUuid())) {
            AdLogUtil.e(TAG, "conversionAd " +
                    "config == null || param == null || TextUtils.isEmpty(config.getId())");
            return;
        }
        // Rejects negative positions, positions past the duration and a zero duration, which would
        // otherwise divide by zero below.
        if (param.getCurPosition() < 0
                || param.getCurPosition() > param.getDuration()
                || param.getDuration() == 0) {
            AdLogUtil.i(TAG, "param.getCurPosition() = " + param.getCurPosition());
            return;
        }

        // For example, position 15000 of duration 60000 gives 0.25, then 25 after scaling. The int
        // cast truncates, so 24.9 counts as 24.
        double progress = ((double) param.getCurPosition()) / ((double) param.getDuration());
        if (HyAdManagerInner.isIsDeveloper()) {
            AdLogUtil.d(TAG, "progress = " + progress);
        }
        progress = progress * 100;

        // Returns -1 when no new milestone is reached, which isValidProgress rejects, so nothing
        // is sent.
        final int newProgress = AdConversionCacheManager.updateState(config.getId(), (int) progress, param.getCurPosition());
        final List<String> playLink = config.getPlayLink();
        if (AdAnchorConversionState.isValidProgress(newProgress)) {
            AdLogUtil.i(TAG, "newProgress = " + newProgress);

            // Posts run on the shared pool instead of the caller's thread; newProgress and
            // playLink are captured as final.
            AdThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    for (String c : playLink) {
                        if (TextUtils.isEmpty(c)) {
                            continue;
                        }
                        Map<String, String> paramsMap = new HashMap<>();
                        if (param != null) {
                            paramsMap.put("a", "" + param.getSoundState());
                        }
                        // "p" carries the milestone percentage and "a" the sound state;
                        // getParamsMap then combines them with the link.
                        paramsMap.put("p", newProgress + "");
                        paramsMap = AdRequestUtil.getParamsMap(c, paramsMap);
                        AdHttpManager.sendPost(c, paramsMap);
                    }
                }
            });

        }
    }

    /**
     * Unlike the download mapping, the state is sent unchanged. A position strictly between 0 and
     * 1000 is raised to 1000 on the caller's param object itself, while the value sent is
     * getEndTime.
     */
    private static void addStateParams(Map<String, String> map, int state, HyAdVideoParam param) {
        if (map == null) {
            return;
        }
        map.put(AdConstant.eventtype, "" + state);
        if (param != null) {
            if (param.getCurPosition() > 0 && param.getCurPosition() < 1000) {
                //播放进度大于0且小于1000时置为1000
                param.setCurPosition(1000L);
            }
            map.put("video_play_time", "" + param.getEndTime());
        }
    }

    /**
     * Sends the same map to every non-empty play URL, except for the default ad type, which sends
     * nothing. GDT URLs are first rebuilt from the video params. Failures are reported and logged,
     * but no stats codes are recorded.
     */
    private static void reportAdState(final AdConfig config, final int state, HyAdVideoParam param) {
        IAdDelegate delegate = HyAdManagerInner.getHyAdDelegate();
        Map<String, String> map = new HashMap<>();
        {
            if (config.isTTAd()) {
                addStateParams(map, state, param);
                DownloadHttpManager.addGlobalParams(map, delegate, config);
            }
            List<String> playUrl = config.getPlayUrl();
            if (!AdRequestUtil.empty(playUrl)
                    && !config.isDefAdType()) {
                for (String c : playUrl) {
                    if (!TextUtils.isEmpty(c)) {
                        if (config.isGDTAd()) {
                            c = AdRequestUtil.getGDTVideoUrl(c, param);
                        }
                        AdHttpManager.sendGet(c, map, false, new AdHttpSimpleListener() {
                            @Override
                            public void onSuccess( final String reqUrl, String response) {
                                AdResult adResult = AdJsonUtil.convertResponse(config.getAdOrigin(), response);
                                if (adResult != null) {
                                    if (!AdRequestUtil.isSuccessCode(config.getAdOrigin(), adResult.code)) {
                                        AdLogUtil.i(TAG, "id = " + config.getId() + "  view id = " + config.getViewid() + " state = " + state);
                                        AdManager.reportError(config.getReportLink(), reqUrl, adResult.code + "/" + adResult.msg);
                                    }
                                }
                            }

                            @Override
                            public void onError( final String reqUrl, final String errorMsg) {
                                AdManager.reportError(config.getReportLink(), reqUrl, errorMsg);
                                AdLogUtil.i(TAG, "id = " + config.getId() + "  view id = " + config.getViewid() + " state = " + state);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Posts the sound state as "a" to each non-empty voice link. A null param posts without "a",
     * and nothing is sent when the config fails to parse or is the default ad type.
     */
    public static void soundClickVideoAd(String adConfig, HyAdVideoParam param) {
        AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config != null) {
            Map<String, String> paramsMap = new HashMap<>();
            if (param != null) {
                paramsMap.put("a", "" + param.getSoundState());
            }
            List<String> volumeLink = config.getVoiceLink();
            if (!AdRequestUtil.empty(volumeLink)
                    && !config.isDefAdType()) {
                for (String c : volumeLink) {
                    if (TextUtils.isEmpty(c)) {
                        continue;
                    }
                    Map<String, String> resultMap = AdRequestUtil.getParamsMap(c, paramsMap);
                    AdHttpManager.sendPost(c, resultMap);
                }
            }
        }
    }

}
