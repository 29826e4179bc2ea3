/*
 * Holds playback limits for live streams on this device: maximum bitrates for hardware and
 * software decoding, a per-model compatible bitrate, and whether H.265 is enabled, all taken from
 * dynamic configuration keys defined in MultiLineConstant. getInstance builds the one shared
 * instance, applies the current config and registers it with ArkUtils; onDynamicConfig recomputes
 * every limit from a config result, and the bitrate checks compare a stream bitrate against those
 * limits, with 0 standing for the stored original bitrate. It also keeps a domain-to-DNS-result
 * map and a domain-to-IP-list map built from it, both guarded by the instance lock.
 */
package com.duowan.biz.live;

import android.os.Build;

import com.duowan.HUYA.DnsQueryResItem;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.ServiceRepository;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多线路配置信息
 */
public class MultiLineConfig {
    /**
     * volatile, and only created under the class lock in getInstance, so callers see the instance
     * after its config has been applied.
     */
    private static volatile MultiLineConfig mInstance;
    /**
     * Per-model ceiling from adrCompatibleConfig; it equals the hardware maximum when the current
     * model is not listed.
     */
    private int mCompatibleBitrate;
    private int mHardDecodeSupportMaxBitrate;
    private int mSoftDecodeSupportMaxBitrate;
    /**
     * Stands in for a bitrate of 0 in the bitrate checks; reset() sets it back to 0.
     */
    private int mOriginalBitrate;
    private int mServerDefaultBitrate = 0;

    /**
     * 是否打开H265
     */
    private boolean mIsEnableH265 = false;

    /**
     * domain对应的ip信息
     */
    private Map<String, DnsQueryResItem> mDomain2Ip;

    /**
     * domain对应的ip列表
     */
    private Map<String, List<String>> mDomainListIp;

    /**
     * Starts from the MultiLineConstant defaults so the checks work before any config is applied;
     * H.265 stays off until onDynamicConfig runs.
     */
    public MultiLineConfig() {
        mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
        mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
        mCompatibleBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
        mServerDefaultBitrate = 0;
    }

    /**
     * The whole body holds the class lock, so only the first call creates the instance, and the
     * config is applied before ArkUtils.register, so the instance is never registered holding only
     * constructor defaults.
     */
    public static MultiLineConfig getInstance() {
        synchronized (MultiLineConfig.class) {
            if (null == mInstance) {
                mInstance = new MultiLineConfig();
                mInstance.onDynamicConfig(ServiceRepository.instance().getService(IDynamicConfigModule.class).getConfig());
                ArkUtils.register(mInstance);
            }
            return mInstance;
        }
    }

    /**
     * Clears only per-stream bitrates; the config-derived limits and the DNS maps are kept.
     */
    public void reset() {
        mOriginalBitrate = 0;
        mServerDefaultBitrate = 0;
    }

    /**
     * A null result restores every default, including the H.265 default; otherwise each key is
     * parsed on its own and an empty or non-numeric value falls back to its default, e.g.
     * adrSupportMaxBitrate "abc" gives HARD_MAX_SUPPORT_BITRATE.
     */
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        if (null == result) {
            KLog.info(MultiLineConstant.TAG.PROVIDER, "null == DynamicConfigResult");
            mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
            mCompatibleBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            KLog.info(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d, mIsEnableH265=%b",
                    mHardDecodeSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
            return;
        }

        String hardSupportMaxRate = result.get(MultiLineConstant.SUPPORT_MAX_BITRATE_CONFIG);
        String softSupportMaxRate = result.get(MultiLineConstant.SOFT_SUPPORT_MAX_BITRATE_CONFIG);
        if (FP.empty(hardSupportMaxRate)) {
            mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
        } else {
            try {
                int suportBitrateConfig = Integer.valueOf(hardSupportMaxRate);
                mHardDecodeSupportMaxBitrate = suportBitrateConfig;
            } catch (Exception e) {
                mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
                KLog.error(MultiLineConstant.TAG.PROVIDER, "parse adrSupportMaxBitrate error ", e);
            }
        }

        if (FP.empty(softSupportMaxRate)) {
            mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
        } else {
            try {
                int suportBitrateConfig = Integer.valueOf(softSupportMaxRate);
                mSoftDecodeSupportMaxBitrate = suportBitrateConfig;
            } catch (Exception e) {
                mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
                KLog.error(MultiLineConstant.TAG.PROVIDER, "parse adrSupportMaxBitrate error ", e);
            }
        }

        // The compatible bitrate restarts from the hardware maximum on each call, so a model
        // removed from the config loses the per-model value it had before.
        mCompatibleBitrate = mHardDecodeSupportMaxBitrate;

        String config = result.get(MultiLineConstant.COMPATIBLE_CONFIG);
        if (FP.empty(config)) {
            KLog.info(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult config mCompatibleBitrate empty");
        } else {
            KLog.info(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult adrCompatibleConfig=%s", config);
            // The value is a comma-separated list of model:bitrate pairs, e.g.
            // "ModelA:4000,ModelB:3000"; a pair without ':' or with a non-integer bitrate is
            // logged and skipped, and a repeated model keeps its last value.
            String[] split = config.split(",");
            Map<String, Integer> map = new HashMap<>();
            for (String param : split) {
                String[] split1 = param.split(":");
                try {
                    int configBitrate = Integer.valueOf(split1[1]);
                    map.put(split1[0], configBitrate);
                } catch (Exception e) {
                    KLog.error(MultiLineConstant.TAG.PROVIDER, "parse adrCompatibleConfig error ", e);
                }
            }

            // Build.MODEL must match exactly, and a listed value replaces the ceiling even when it
            // is above the hardware maximum.
            if (map.containsKey(Build.MODEL)) {
                //配置中包含当前机型
                mCompatibleBitrate = map.get(Build.MODEL);
            }
        }

        h265DynamicConfig(result);

        KLog.info(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d, mIsEnableH265=%b",
                mHardDecodeSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
    }

    /**
     * H265动态配置
     */
    private void h265DynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        // isEnableH265 "1" selects a deny list: H.265 is on unless Build.MODEL is in
        // adrNotSupportH265, and an empty or unparsable list leaves it on. Any other value selects
        // an allow list: it is on only for models in adrSupportH265, and an empty or unparsable
        // list gives ENABLE_H265_DEFAULT.
        String model = Build.MODEL;
        String enableH265Config = result.get(MultiLineConstant.IS_ENABLE_H265);
        boolean enableH265 = false;
        if (FP.empty(enableH265Config)) {
            KLog.info(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult enableH265Config empty");
        } else {
            enableH265 = FP.eq(enableH265Config, "1");
        }

        KLog.info(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult enableH265Config=%b, model=%s",
                enableH265, model);

        if (enableH265) {
            String notSupport265Config = result.get(MultiLineConstant.NOT_SUPPORT_H265);
            if (FP.empty(notSupport265Config)) {
                mIsEnableH265 = true;
            } else {
                try {
                    // The list is a JSON array of model names, e.g. ["ModelA","ModelB"].
                    JsonElement json = new JsonParser().parse(notSupport265Config);
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> notSupportList = new Gson().fromJson(json, type);
                    if (FP.empty(notSupportList)) {
                        mIsEnableH265 = true;
                    } else {
                        mIsEnableH265 = !notSupportList.contains(model);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = true;
                    KLog.error(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult parse notSupport265Config error ", e);


                }
            }
        } else {
            String support265Config = result.get(MultiLineConstant.SUPPORT_H265);
            if (FP.empty(support265Config)) {
                mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            } else {
                try {
                    JsonElement json = new JsonParser().parse(support265Config);
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> supportList = new Gson().fromJson(json, type);
                    if (FP.empty(supportList)) {
                        mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    } else {
                        mIsEnableH265 = supportList.contains(model);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    KLog.error(MultiLineConstant.TAG.PROVIDER, "DynamicConfigResult parse support265Config error ", e);
                }
            }
        }
    }

    @Deprecated
    public void setOriginalBitrate(StreamSettingNotice streamSetting) {
        // A null notice counts as 0, so a check given 0 then compares 0 against the limit and
        // passes.
        mOriginalBitrate = streamSetting == null ? 0 : streamSetting.iBitRate;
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
     * 判断当前码率线路是否在兼容码率内
     * @param bitRate 当前码率
     * @return 当前码率小于等于兼容码率，返回true
     */
    boolean isCompatible(int bitRate) {
        // 0 means use the original bitrate, and the limit is inclusive; e.g. with a compatible
        // bitrate of 2499, passing 0 with an original of 4000 gives false, while 2000 gives true.
        int currentBitrate = (bitRate == 0) ? mOriginalBitrate : bitRate;
        if (currentBitrate > mCompatibleBitrate) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前码率线路是否小于最大码率
     * @param bitRate 当前码率
     * @return 当前码率小于等于最大码率，返回true
     */
    boolean isLessThanMaxBitrate(int bitRate) {
        // Same rule against the hardware maximum: with the default 2499, 2499 passes and 2500
        // fails.
        int currentBitrate = (bitRate == 0) ? mOriginalBitrate : bitRate;
        if (currentBitrate > mHardDecodeSupportMaxBitrate) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前码率流是否可软解
     * @param bitRate 当前码率
     */
    public boolean isSupportCurrentBitrateSoftDecode(int bitRate) {
        // Same rule as the other checks, against the software-decoding maximum.
        int currentBitrate = (bitRate == 0) ? mOriginalBitrate : bitRate;
        if (currentBitrate > mSoftDecodeSupportMaxBitrate) {
            return false;
        }
        return true;
    }

    /**
     * 判断硬解是否支持蓝光
     * @return 如果硬解最大码率和兼容码率都大于等于4000，则认为支持蓝光
     */
    public boolean isSupportBlueRay() {
        // Both limits must reach 4000; with the defaults (2499, or 3500 below API 21) this is
        // false until config raises both.
        if (mHardDecodeSupportMaxBitrate >= 4000 && mCompatibleBitrate >= 4000) {
            return true;
        }
        return false;
    }

    /**
     * 设备是否支持H265
     */
    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    /**
     * The map is stored by reference and the IP-list map rebuilt from it under the same lock, so
     * readers never see the two out of step.
     */
    public synchronized void setDomain2Ip(Map<String, DnsQueryResItem> domain2Ip) {
        mDomain2Ip = domain2Ip;
        changeDomain2ListIp(mDomain2Ip);
    }

    public synchronized Map<String, DnsQueryResItem> getDomain2Ip() {
        return mDomain2Ip;
    }

    /**
     * domain2Ip and each of its values must be non-null; the list map is reused and cleared, so a
     * domain missing from the new map disappears from it.
     */
    private synchronized void changeDomain2ListIp(Map<String, DnsQueryResItem> domain2Ip) {
        if (mDomainListIp == null) {
            mDomainListIp = new HashMap<>();
        }

        mDomainListIp.clear();
        for (String key : domain2Ip.keySet()) {
            mDomainListIp.put(key, domain2Ip.get(key).getVIp());
        }
    }

    /**
     * Returns the internal map itself, which the next setDomain2Ip clears and refills; it is null
     * until setDomain2Ip is first called.
     */
    public synchronized Map<String, List<String>> getDomain2ListIp() {
        return mDomainListIp;
    }

    public int getSoftDecodeSupportMaxBitrate() {
        return mSoftDecodeSupportMaxBitrate;
    }
}
