/*
 * Keeps the per-device limits used when choosing a live stream: the highest allowed bitrate, the
 * highest bitrate this phone model can play, and whether H265 is on. onDynamicConfig fills these
 * from remote config keys, matching model lists against android.os.Build.MODEL and falling back to
 * MultiLineConstant defaults when a value is missing or fails to parse. isCompatible and
 * isLessThanMaxBitrate check a requested bitrate against these limits, using the stored original
 * bitrate when 0 is passed. A separate synchronized map records the IP lists reported for each
 * domain.
 */
package com.duowan.kiwitv.base.module.live;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.HUYA.DnsQueryResItem;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.dynamicconfig.DynamicConfigInterface;
import com.duowan.kiwitv.base.module.dynamicconfig.DynamicConfigModule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLineConfig {

    private static final String TAG = "[KWMultiLineModule]PROVIDER";

    /**
     * Original bitrate, used when a bitrate of 0 is passed in.
     *
     * @see MultiLineConfig#reset()
     */
    private int mOriginalBitrate;

    /**
     * Server-side default bitrate; only its setter writes it and reset clears it, and nothing in
     * this class reads it.
     */
    private int mServerDefaultBitrate = 0;

    /**
     * The maximum supported bitrate.
     */
    private int mSupportMaxBitrate = MultiLineConstant.MAX_SUPPORT_BITRATE;

    /**
     * The maximum bitrate this device model can play.
     */
    private int mCompatibleBitrate = MultiLineConstant.MAX_SUPPORT_BITRATE;

    /**
     * Domain to IP list map; it stays null until setDomain2Ip is first called, so getDomain2Ip can
     * return null.
     */
    private Map<String, List<String>> mDomain2Ip;
    
    /**
     * Whether to support H265
     */
    private boolean mIsEnableH265 = false;

    private static volatile MultiLineConfig mInstance;

    /**
     * Lazily creates the singleton under the class lock, applies the dynamic config current at
     * that moment, then registers the instance with ArkUtils; every call takes the lock, even
     * after creation.
     */
    public static MultiLineConfig getInstance() {
        synchronized (MultiLineConfig.class) {
            if (mInstance == null) {
                mInstance = new MultiLineConfig();
                mInstance.onDynamicConfig(ModuleManager.get(DynamicConfigModule.class).getConfig());
                ArkUtils.register(mInstance);
            }
            return mInstance;
        }
    }

    /**
     * Reset the bitrates
     */
    public void reset() {
        // After this, isCompatible(0) and isLessThanMaxBitrate(0) compare 0 against the limits,
        // which passes whenever the limits are not negative.
        mOriginalBitrate = 0;
        mServerDefaultBitrate = 0;
    }

    /**
     * Get the supported bitrates and H265 setting from the dynamic config
     */
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        if (null == result) {
            KLog.info(TAG, "null == DynamicConfigResult");
            // With no config, all three settings return to the MultiLineConstant defaults.
            mSupportMaxBitrate = MultiLineConstant.MAX_SUPPORT_BITRATE;
            mCompatibleBitrate = MultiLineConstant.MAX_SUPPORT_BITRATE;
            mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
        } else {
            String config = result.get(MultiLineConstant.SUPPORT_MAX_BITRATE_CONFIG);
            if (FP.empty(config)) {
                mSupportMaxBitrate = MultiLineConstant.MAX_SUPPORT_BITRATE;
            } else {
                try {
                    // A non-numeric value such as "abc" throws NumberFormatException, and the
                    // catch below falls back to the default.
                    mSupportMaxBitrate = Integer.valueOf(config);
                } catch (Exception e) {
                    mSupportMaxBitrate = MultiLineConstant.MAX_SUPPORT_BITRATE;
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }
            // The model-specific limit starts equal to the max bitrate, so a model missing from
            // the list below, or a list that fails to parse, keeps the max.
            mCompatibleBitrate = mSupportMaxBitrate;
            config = result.get(MultiLineConstant.COMPATIBLE_CONFIG);
            if (FP.empty(config)) {
                KLog.info(TAG, "DynamicConfigResult config mCompatibleBitrate empty");
            } else {
                KLog.info(TAG, "DynamicConfigResult adrCompatibleConfig=%s", config);
                // format: "model:bitrate,model:bitrate"
                Map<String, Integer> configMap = new HashMap<>();
                // Example: "A:4000,B:1500" maps A to 4000 and B to 1500; on model B the compatible
                // bitrate becomes 1500. An entry without a colon throws
                // ArrayIndexOutOfBoundsException and one like "C:x" throws NumberFormatException;
                // both are logged and skipped while the other entries are kept. A repeated model
                // keeps its last value.
                String[] pairs = config.split(",");
                for (String s : pairs) {
                    String[] keyValue = s.split(":");
                    try {
                        int bitrate = Integer.valueOf(keyValue[1]);
                        configMap.put(keyValue[0], bitrate);
                    } catch (Exception e) {
                        KLog.error(TAG, "parse adrCompatibleConfig error ", e);
                    }
                }

                if (configMap.containsKey(android.os.Build.MODEL)) {
                    mCompatibleBitrate = configMap.get(android.os.Build.MODEL);
                }
            }

            // H265 is only evaluated here when a config result exists; the null branch above sets
            // it directly.
            h265DynamicConfig(result);

        }
        KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d, mIsEnableH265=%b",
                mSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
    }
    
    /**
     * Two modes, chosen by isEnableH265. When it is exactly "1", adrNotSupportH265 is read as a
     * JSON string array of blocked models, and H265 is on unless the current model is listed; a
     * missing, empty or unparsable list enables it. Otherwise adrSupportH265 is an allow-list: the
     * current model must appear, and a missing, empty or unparsable list gives
     * ENABLE_H265_DEFAULT. Example: isEnableH265 "0" with ["X"] on model X gives true.
     */
    private void h265DynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        boolean enableH265 = false;
        String enableH265Config = result.get(MultiLineConstant.IS_ENABLE_H265);
        if (FP.empty(enableH265Config)) {
            KLog.info(TAG, "DynamicConfigResult enableH265Config empty");
        } else {
            enableH265 = FP.eq(enableH265Config, "1");
        }

        KLog.info(TAG, "DynamicConfigResult enableH265Config=%b, model=%s",
                enableH265, android.os.Build.MODEL);

        if (enableH265) {
            String config = result.get(MultiLineConstant.NOT_SUPPORT_H265);
            if (FP.empty(config)) {
                mIsEnableH265 = true;
            } else {
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(config);
                    Type type = new TypeToken<List<String>>() {}.getType();

                    List<String> notSupportH265List = new Gson().fromJson(jsonElement, type);
                    if (FP.empty(notSupportH265List)) {
                        mIsEnableH265 = true;
                    } else {
                        mIsEnableH265 = !notSupportH265List.contains(android.os.Build.MODEL);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = true;
                    KLog.error(TAG, "DynamicConfigResult parse notSupport265Config error ", e);
                }
            }
        } else {
            String config = result.get(MultiLineConstant.SUPPORT_H265);
            if (FP.empty(config)) {
                mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            } else {
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(config);
                    Type type = new TypeToken<List<String>>() {}.getType();

                    List<String> supportH265List = new Gson().fromJson(jsonElement, type);
                    if (FP.empty(supportH265List)) {
                        mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    } else {
                        mIsEnableH265 = supportH265List.contains(android.os.Build.MODEL);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    KLog.error(TAG, "DynamicConfigResult parse support265Config error ", e);
                }
            }
        }
    }

    @Deprecated
    public void setOriginalBitrate(StreamSettingNotice streamSetting) {
        // A null notice stores 0, the same value reset writes.
        mOriginalBitrate = (streamSetting == null ? 0 : streamSetting.iBitRate);
    }

    @Deprecated
    public void setOriginalBitrate(int originalBitrate) {
        mOriginalBitrate = originalBitrate;
    }

    @Deprecated
    public int getOriginalBitrate() {
        return mOriginalBitrate;
    }

    @Deprecated
    public void setServerDefaultBitrate(int serverDefaultBitrate) {
        mServerDefaultBitrate = serverDefaultBitrate;
    }

    @Deprecated
    public int getServerDefaultBitrate() {
        return mServerDefaultBitrate;
    }

    /**
     * Is the bitrate supported by the current device?
     *
     * @param bitrate - Input bitrate: if the incoming value is 0, the original bitrate is used.
     * @return -
     */
    boolean isCompatible(int bitrate) {
        // Example: with mCompatibleBitrate at 2499, a request of 4000 gives false and 2000 gives
        // true; a request of 0 uses mOriginalBitrate instead.
        bitrate = (bitrate == 0 ? mOriginalBitrate : bitrate);
        return bitrate <= mCompatibleBitrate;
    }

    /**
     * Is the bitrate not above the maximum supported bitrate?
     *
     * @param bitrate - Input bitrate: if the incoming value is 0, the original bitrate is used.
     * @return -
     */
    boolean isLessThanMaxBitrate(int bitrate) {
        bitrate = (bitrate == 0 ? mOriginalBitrate : bitrate);
        return bitrate <= mSupportMaxBitrate;
    }

    /**
     * Does the current device support a blue ray stream?
     *
     * @return -
     */
    public boolean isSupportBlueRay() {
        // Both limits must reach 4000; with the defaults of 2499 neither does, so the answer stays
        // false until config raises both.
        return mSupportMaxBitrate >= 4000
                && mCompatibleBitrate >= 4000;
    }

    /**
     * Whether the current device supports H265
     *
     * @return -
     */
    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    public synchronized void setDomain2Ip(Map<String, DnsQueryResItem> domain2DnsItem) {
        // The same map object is reused and cleared on each call, so a reference obtained from
        // getDomain2Ip sees the new contents; a null argument throws only after the old entries
        // were cleared.
        if (mDomain2Ip == null) {
            mDomain2Ip = new HashMap<>();
        }
        mDomain2Ip.clear();
        for (String da : domain2DnsItem.keySet()) {
            mDomain2Ip.put(da, domain2DnsItem.get(da).getVIp());
        }
    }

    public synchronized Map<String, List<String>> getDomain2Ip() {
        return mDomain2Ip;
    }
}
