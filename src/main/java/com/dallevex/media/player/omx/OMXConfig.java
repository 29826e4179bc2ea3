/*
 * Decides whether hardware (OMX) decoding is supported on this device and whether it is switched
 * on. Support comes from a per-device list lookup, matched on model and manufacturer, over a
 * remotely fetched list stored in Config plus a bundled raw resource; the result is cached in
 * sSupportStatus and persisted. The switch is resolved once, either from a saved user choice or,
 * for non-gray devices, from a hash of the IMEI against a remote open rate combined with
 * OMXCrashDetect's marker. Each decision is reported through the optional Callback, and switchOMX
 * pushes the result to FlvSdk as a decoder type.
 */
package com.dallevex.media.player.omx;

import android.os.Build;

import com.duowan.ark.util.Config;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.Utils;
import com.google.gson.Gson;
import com.dallevex.media.FlvSdk;
import com.dallevex.media.misc.FlvHttp;
import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvRemoteConfig;
import com.dallevex.media.misc.FlvUtils;
import com.dallevex.media.misc.FlvValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class OMXConfig
{
    private static final String TAG = "OMXConfig";

    //将基于抽查数据, 做默认switch on 的.
    public static final int SUPPORT_STATUS_DEFAULT = 0;
    public static final int SUPPORT_STATUS_IN_WHITE_LIST = 1;
    public static final int SUPPORT_STATUS_IN_BLACK_LIST = 2;
    public static final int SUPPORT_STATUS_UNCHECKED = 3;
    //灰度的手机, 默认switch off.
    public static final int SUPPORT_STATUS_IN_GRAY_LIST = 4;

    private static final String CONFIG_NAME = "omx_config";
    private static final String CONFIG_OMX_SUPPORT = "omx_support";
    private static final String CONFIG_OMX_SWITCH = "omx_switch";
    private static final String CONFIG_OMX_HAD_SWITCHED = "omx_had_switched";
    /**
     * Zero delay: the user's choice is still written on a background task, just without waiting.
     */
    private static final int CONFIG_SAVE_DELAY = 0;

    /**
     * In-memory copy of the persisted omx_support value; UNCHECKED means no list lookup has run
     * yet.
     */
    private static int sSupportStatus = SUPPORT_STATUS_UNCHECKED;
    /**
     * True until the first isResult or any switchOMX; after that isResult returns sSwitchOn
     * unchanged.
     */
    private static boolean sFlagInit = true;
    private static boolean sSwitchOn = false;

    private static final String STATE_NOT_SUPPORT = "not_support";
    private static final String STATE_DEFAULT_ON = "default_on";
    private static final String STATE_DEFAULT_OFF = "default_off";
    private static final String STATE_CHOOSE_ON = "choose_on";
    private static final String STATE_CHOOSE_OFF = "choose_off";
    private static final String STATE_PRE_CRASHED_OFF = "pre_crashed_off";

    /**
     * Loads the cached status before starting the fetch so isSupport can use it; the fetch
     * completes later and may replace the status, while isSupport may run the local lookup now if
     * the status is still UNCHECKED.
     */
    public static void init(){
        sSupportStatus = Config.getInstance(FlvValue.context()).getInt(CONFIG_OMX_SUPPORT, sSupportStatus);
        fetchRemoteConfig();
        boolean support = isSupport();
        FlvLog.info(TAG, "omx support: %b, (%s, %s) api:%d", support, Build.MODEL, Build.MANUFACTURER, Build.VERSION.SDK_INT);

        if (!support) {
            FlvLog.info(TAG, "omx not supported");
        }
    }

    public interface Callback
    {
        void onReportState(String state);
    }

    private static Callback sCallback;

    public static void setCallback(Callback callback)
    {
        sCallback = callback;
    }

    private static void reportState(@NotNull String state){
        if (sCallback != null){
            sCallback.onReportState(state);
        }
    }

    /**
     * Unsupported devices report not_support on every call; supported ones report a state only on
     * the first evaluation in isResult.
     */
    public static boolean isSwitchOn()
    {
        if (!isSupport()) {
            reportState(STATE_NOT_SUPPORT);
            return false;
        } else {
            return isResult();
        }
    }

    private static boolean isResult(){
        if(sFlagInit) {
            sFlagInit = false;
             if (isUserHadChoice()) {
                sSwitchOn = Config.getInstance(FlvValue.context()).getBoolean(CONFIG_OMX_SWITCH, true);
                FlvLog.info(TAG, "use user choice: %b", sSwitchOn);
                reportState(sSwitchOn ? STATE_CHOOSE_ON : STATE_CHOOSE_OFF);
            } else {
                if (sSupportStatus == SUPPORT_STATUS_IN_GRAY_LIST) {
                    sSwitchOn = false;
                    FlvLog.info(TAG, "default close cause in gray list");
                    reportState(STATE_DEFAULT_OFF);
                } else {
                    int openRate = FlvRemoteConfig.getInstance().getInt("params/omxDefaultOpenRateFlv", 100);
                    int imeiHash = DeviceUtils.getImei(FlvValue.context()).hashCode();
                    // Maps any int, including negatives, into 0..99: -7 gives -7, then 93, then
                    // 93; 250 gives 50, then 150, then 50. With the default openRate of 100 every
                    // bucket qualifies, while 0 admits none.
                    int hashCode = (imeiHash % 100 + 100) % 100;
                    boolean isPreCrashed = OMXCrashDetect.isPreCrashed();
                    FlvLog.info(TAG, "isPreCrashed: %b, myHash: %d, openRate: %d", isPreCrashed, hashCode, openRate);
                    if (hashCode < openRate) {
                        if (isPreCrashed) {
                            sSwitchOn = false;
                        } else {
                            sSwitchOn = true;
                            FlvLog.info(TAG, "open omx for test");
                            // switchOMX calls isSwitchOn again, but sFlagInit is already false, so
                            // that call just returns sSwitchOn; byUser is false, so nothing is
                            // saved and the next launch evaluates again.
                            switchOMX(true, false);
                        }
                    }
                    // sSwitchOn is still false unless set just above, so a pre-crashed device
                    // reports pre_crashed_off even when its bucket was outside the rate.
                    reportState(sSwitchOn ? STATE_DEFAULT_ON : (isPreCrashed ? STATE_PRE_CRASHED_OFF : STATE_DEFAULT_OFF));
                }
            }
        }
        return sSwitchOn;
    }

    public static void switchOMXByUser(boolean on)
    {
        switchOMX(on, true);
    }

    private static boolean isUserHadChoice(){
        return Config.getInstance(FlvValue.context()).getBoolean(CONFIG_OMX_HAD_SWITCHED, false);
    }

    public static boolean isUserSelectHardDecoder() {
        // With no saved user choice this is true whatever sSwitchOn holds.
        return isUserHadChoice() ? sSwitchOn : true;
    }

    public static void switchOMX(final boolean on, final boolean byUser)
    {
        FlvLog.info(TAG, "switch omx: %b, %b", on, byUser);
        // Takes effect in memory at once; clearing sFlagInit stops isResult from later replacing
        // this value with the defaults.
        sSwitchOn = on;
        sFlagInit = false;
        FlvUtils.runAsyncDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                FlvLog.info(TAG, "save omx config: %b", on);
                // Only user choices are persisted, together with the flag that makes isResult
                // prefer them on later launches.
                if(byUser) {
                    Config.getInstance(FlvValue.context()).setBoolean(CONFIG_OMX_SWITCH, on);
                    Config.getInstance(FlvValue.context()).setBoolean(CONFIG_OMX_HAD_SWITCHED, true);
                }
            }
        }, CONFIG_SAVE_DELAY);
        // isSwitchOn checks support again, so switching on an unsupported device still sets type 0
        // and reports not_support.
        FlvSdk.setDecoderType(!isSwitchOn() ? 0 : 1);
    }

    @Deprecated
    public static boolean isSupport()
    {
        // Below API 16 the answer is always false without any lookup.
        if (Build.VERSION.SDK_INT >= 16) {
            int supportStatus = getSupportStatusByOMXConfig();
            // Devices not in any list still need a usable decoder found locally
            if (supportStatus == SUPPORT_STATUS_DEFAULT) {
                if (OMXDecoderRank.instance().getBestDecoder() == null) { //get decoder failed
                    FlvLog.info(TAG, "not valid decoder.");
                    supportStatus = SUPPORT_STATUS_IN_BLACK_LIST;
                }
            }
            // White-listed, gray-listed and default devices with a usable decoder all count as
            // supported; gray devices are then switched off by default in isResult.
            return supportStatus != SUPPORT_STATUS_IN_BLACK_LIST;
        }

        return false;
    }

    public static boolean isInWhiteList(){
        int supportStatus = getSupportStatusByOMXConfig();
        return supportStatus == SUPPORT_STATUS_IN_WHITE_LIST;
    }

    private static class OMXConfigInfo
    {
        public static final int SUPPORT_WHITE = 1;
        public static final int SUPPORT_BLACK = 0;
        public static final int SUPPORT_GRAY = 2;

        public String model = "";
        public String manufacturer = "";
        /**
         * An entry whose JSON lacks supported keeps 0, which equals SUPPORT_BLACK.
         */
        public int supported;

        public boolean valid() {
            return !StringUtils.isNullOrEmpty(model) && !StringUtils.isNullOrEmpty(manufacturer);
        }
    }

    /**
     * Returns null instead of throwing when Gson cannot parse the text, so callers must check for
     * null.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        }catch (Exception e) {
            FlvLog.error(TAG, "parse json fail: %s %s", clazz.getName(), e);
            return null;
        }
    }

    private static final String URL ="http://downloads.example/mobile/kiwi/android/omx_config_tv2";
    /**
     * Empty or malformed text yields an empty list, and entries missing a model or manufacturer
     * are dropped.
     */
    private static List<OMXConfigInfo> parseOMXConfig(String doc){
        OMXConfigInfo[] configs = parseJson(doc, OMXConfigInfo[].class);
        return configs != null ? FP.filter(new FP.Pred<OMXConfigInfo>() {
            @Override
            public boolean pred(OMXConfigInfo v) {
                return v.valid();
            }
        }, FP.toList(configs)) : new ArrayList<OMXConfigInfo>();
    }

    private static int getSupportStatusByOMXConfig(){
        // The lookup runs only while UNCHECKED; any result, DEFAULT included, is then cached and
        // persisted, so later calls skip parsing until fetchRemoteConfig replaces it.
        if(SUPPORT_STATUS_UNCHECKED == sSupportStatus){
            int status = getSupportStatusByOMXConfigReal();
            if(status != sSupportStatus){
                sSupportStatus = status;
                Config.getInstance(FlvValue.context()).setInt(CONFIG_OMX_SUPPORT, status);
            }
        }
        return sSupportStatus;
    }

    private static int getSupportStatusByOMXConfigReal(){
        String remote = Config.getInstance(FlvValue.context()).getString(CONFIG_NAME, "");
        List<OMXConfigInfo> remoteConfigs = parseOMXConfig(remote);
        String local = Utils.readRawRes(FlvValue.context(), com.dallevex.media.player.R.raw.omx_config);
        List<OMXConfigInfo> localConfigs = parseOMXConfig(local);
        // Remote entries come first, so a remote entry for this device wins over the bundled one;
        // an entry whose supported value is not 0, 1 or 2 is skipped and the search goes on.
        for (OMXConfigInfo config : FP.concat(remoteConfigs, localConfigs) ){
            if(config.model != null && config.manufacturer != null
                    && config.model.compareToIgnoreCase(Build.MODEL) == 0
                    && config.manufacturer.compareToIgnoreCase(Build.MANUFACTURER) == 0){
                if(config.supported == OMXConfigInfo.SUPPORT_WHITE){
                    return SUPPORT_STATUS_IN_WHITE_LIST;
                }else if (config.supported == OMXConfigInfo.SUPPORT_BLACK){
                    return SUPPORT_STATUS_IN_BLACK_LIST;
                }else if(config.supported == OMXConfigInfo.SUPPORT_GRAY){
                    return SUPPORT_STATUS_IN_GRAY_LIST;
                }
            }
        }
        return SUPPORT_STATUS_DEFAULT;
    }

    private static void fetchRemoteConfig(){
        FlvHttp.get(URL, new FlvHttp.Handler() {
            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, byte[] content) {
                if (statusCode != 200) {
                    // The stored list and status are left unchanged.
                    FlvUtils.crashIfDebug("status code: %d", statusCode);
                } else {
                    FlvLog.info(TAG, "fetch remote config success");
                    // Stores the raw body so every later lookup, including on the next launch,
                    // reads it; the status is recomputed directly, bypassing the UNCHECKED gate,
                    // but a switch already resolved in isResult is not recomputed.
                    Config.getInstance(FlvValue.context()).setString(CONFIG_NAME, new String(content));
                    int status = getSupportStatusByOMXConfigReal();
                    if(status != sSupportStatus){
                        sSupportStatus = status;
                        Config.getInstance(FlvValue.context()).setInt(CONFIG_OMX_SUPPORT, status);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, String> headers, byte[] content, Throwable error) {
                FlvLog.error(TAG, "fetch remote config fail");
            }
        });
    }
}
