/*
 * Holds process-wide multi-line playback settings in a lazily created singleton: decode bitrate
 * caps, a per-device compatible bitrate, the H.265 and FLAC switches, and the anchor's original
 * bitrate. onDynamicConfig turns remote config strings into the caps and the H.265 flag, and the
 * isLessThan*, isCompatible and getMax* checks compare a requested bitrate against them, reading 0
 * as the original bitrate. HEVC decode stalls are counted twice, per bitrate in memory and per
 * bitrate under a key built from the current time; the second map is persisted as JSON through
 * Config, reloaded by init and saved again by unInit. getIpList chooses addresses for a URL from
 * two IP maps filled by putIpList and from HttpDns, and records which source won.
 */
package com.duowan.multiline.module.lineinfo;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.TimeUtil;
import com.duowan.base.R;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.httpdns.dns.HttpDns;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLineConfig {
    private static final String TAG = "[KWMultiLineModule]PROVIDER";
    /**
     * Created under the class lock in getInstance; volatile so a reference published by one thread
     * is seen fully by others.
     */
    private static volatile MultiLineConfig mInstance = null;

    /**
     * Replaced wholesale by setDynamicConfigs and null until that call, so getDomainMatcher can
     * return null.
     */
    private Map<String, String> mDomainMatcher; //domain config

    private int mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
    private int mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
    /**
     * Starts equal to the hard-decode default, so before any dynamic config the hard cap and
     * compatible cap agree.
     */
    private int mCompatibleBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
    /**
     * Field initialisers run top to bottom, so this takes the hard default set just above; in this
     * class only setDynamicConfigs overwrites it.
     */
    private int mSupportMaxBitrate = mHardDecodeSupportMaxBitrate;

    private int mCdnPolicyLevel;
    private int mOriginalBitrate;//原画主播码率
    private int mServerDefaultBitrate = 0; //服务器配置的默认流码率
    /**
     * Bit mask from the server; isFlacSupport tests the bit with value 8, and reset sets it back
     * to 0.
     */
    private long mLiveCompatibleFlag;

    private boolean mIsFlacEnable = false;
    private boolean mIsEnableH265 = false;
    /**
     * Volatile so a flag set by one thread is read by another without a lock.
     */
    private volatile boolean mHevcFailed = false;

    /**
     * In-memory stall counts keyed by bitrate for this process only; nothing in this class removes
     * entries or persists them.
     */
    private SparseIntArray mHevcDecodeSlowArray = new SparseIntArray();
    /**
     * Maps a time-derived day key to stall counts per bitrate; saved as JSON under
     * CONFIG_HEVC_SLOW_DAY_TIME on every new stall and on unInit.
     */
    private Map<String, SparseIntArray> mHevcDecodeSlowCountMap = new HashMap<>();

    private static final String CONFIG_DISABLE_MULTI_LINE_FILTER = "disable_multi_line_filter";
    private static final String CONFIG_OPEN_FLAC = "open_flac";
    private static final String CONFIG_OPEN_HEVC_FILTER = "open_hevc_filter";
    private static final String CONFIG_HEVC_SLOW_DAY_TIME = "config_hevc_slow_day_time";
    private static final int CONFIG_HEVC_SLOW_DAY = 10; //一天hevc卡10次
    private static final int CONFIG_HEVC_SLOW_PROCESS = 3; //hevc卡3次

    /**
     * Counter behind getPublishId; never reset by reset.
     */
    private int mPublishId = 0;


    /**
     * Timing accumulators for testOpenSecondStart, testOpenSecondEnd and logOpenSecond; a start
     * time of 0 means no measurement is open.
     */
    private long mTestOpenSecondStartTime;
    private int mTestOpenSecondTotalTime;
    private int mTestCount;

    /**
     * Takes the class lock on every call, not only on first creation, so every caller sees one
     * instance.
     */
    public static MultiLineConfig getInstance() {
        synchronized (MultiLineConfig.class) {
            if (null == mInstance) {
                mInstance = new MultiLineConfig();
            }
            return mInstance;
        }
    }

    /**
     * Clears the HEVC failure flag and reloads the persisted daily stall map; an empty stored
     * string or any parse error leaves an empty map, dropping earlier counts.
     */
    public void init() {
        getInstance().setHevcFailed(false);
        String hevcConfig = Config.getInstance(BaseApp.gContext).
                getString(CONFIG_HEVC_SLOW_DAY_TIME, null);

        if (FP.empty(hevcConfig)) {
            mHevcDecodeSlowCountMap = new HashMap<>();
        } else {
            try {
                KLog.info(TAG, "hevcDecodeSlowCountMap hevcConfig=%s", hevcConfig);
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(hevcConfig);
                // A TypeToken is needed because the generic map type is erased at runtime and Gson
                // would otherwise not know the value type.
                Type resultType = new TypeToken<Map<String, SparseIntArray>>(){}.getType();
                mHevcDecodeSlowCountMap = new Gson().fromJson(jsonElement, resultType);

                //每次拿判断是不是今天的数据，不是就清掉
                String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
                // If the stored map lacks the key for the current time, every older entry is
                // dropped at once, so at most the current day's counts survive a restart.
                if (!mHevcDecodeSlowCountMap.containsKey(key)) {
                    mHevcDecodeSlowCountMap.clear();
                }

            } catch (Exception e) {
                mHevcDecodeSlowCountMap = new HashMap<>();
            }
        }
    }

    /**
     * Persists the daily stall map so the next init can reload it.
     */
    public void unInit() {
        saveDayHevcDecodeSlowCount();
    }

    /**
     * Clears only per-stream values; HEVC stall counts, decode caps and the H.265 flag survive a
     * reset.
     */
    public void reset() {
        mOriginalBitrate = 0 ;
        mServerDefaultBitrate = 0 ;

        mCdnPolicyLevel = 0 ;
        mLiveCompatibleFlag = 0 ;
    }

    /**
     * Increments before returning, so the first call yields 1 and each later call yields the next
     * integer.
     */
    public int getPublishId(){
        mPublishId++;
        return mPublishId;
    }

    public boolean isHevcFailed() {
        return mHevcFailed;
    }

    public void setHevcFailed(boolean hevcFailed) {
        mHevcFailed = hevcFailed;
    }

    /**
     * Records one stall and returns true once the in-memory count for that bitrate reaches
     * CONFIG_HEVC_SLOW_PROCESS; e.g. with original bitrate 2000, three calls with 0 raise key 2000
     * to 3 and the third returns true.
     */
    public boolean addHevcDecodeSlowCount(int bitrate) {
        boolean ret = false;
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        int hevcCount = mHevcDecodeSlowArray.get(bitrate, 0);
        hevcCount++;
        mHevcDecodeSlowArray.put(bitrate, hevcCount);
        if (hevcCount >= CONFIG_HEVC_SLOW_PROCESS) {
            ret = true;
        }

        //存当天的hevc卡顿次数
        addDayHevcDecodeSlowCount(bitrate);
        return ret;
    }


    /**
     * Looks up or creates the array for the current key, increments the bitrate's count and puts
     * the array back, which is needed when the array was newly created.
     */
    private void addDayHevcDecodeSlowCount(int bitrate) {
        String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
        SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
        if (slowArray == null) {
            slowArray = new SparseIntArray();
        }
        int hevcCount = slowArray.get(bitrate, 0);
        hevcCount++;
        slowArray.put(bitrate, hevcCount);
        mHevcDecodeSlowCountMap.put(key, slowArray);

        //修改存入缓存
        saveDayHevcDecodeSlowCount();
    }

    /**
     * Serialises the whole daily map; a failure is only logged and the in-memory map is kept.
     */
    private void saveDayHevcDecodeSlowCount() {
        KLog.info(TAG, "saveDayHevcDecodeSlowCount");
        //转化为JSON串，保存到缓存里面
        try {
            Config.getInstance(BaseApp.gContext).setString(CONFIG_HEVC_SLOW_DAY_TIME, new Gson().toJson(mHevcDecodeSlowCountMap));
        } catch (Exception e) {
            KLog.error(TAG, "saveDayHevcDecodeSlowCount error=", e);
        }

    }

    /**
     * Reports slow when any bitrate with enough stalls is at or below the asked one; e.g. counts
     * {1200:3} make a request for 2000 slow, but one for 800 not.
     */
    public boolean isHevcDecodeSlow(int bitrate) {
        boolean ret = false;
        if (null != mHevcDecodeSlowArray) {
            // 0 is read as the original bitrate, matching addHevcDecodeSlowCount so both use the
            // same key.
            if (bitrate == 0) {
                bitrate = mOriginalBitrate;
            }
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    int tmpBitrate = mHevcDecodeSlowArray.keyAt(i);
                    if (bitrate >= tmpBitrate) {
                        KLog.info(TAG, "isHevcDecodeSlow type=process, bitrate=%d", tmpBitrate);
                        ret = true;
                        break;
                    }
                }
            }
        }
        // The daily counts are checked only when the process counts did not already decide, and
        // they need the higher CONFIG_HEVC_SLOW_DAY threshold.
        if (!ret) {
            String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
            if (slowArray != null) {
                for (int i = 0; i < slowArray.size(); i++) {
                    if (slowArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        int tmpBitrate = slowArray.keyAt(i);
                        if (bitrate >= tmpBitrate) {
                            KLog.info(TAG, "isHevcDecodeSlow type=day, bitrate=%d", tmpBitrate);
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Ignores bitrate: any bitrate that reached either threshold makes HEVC count as slow.
     */
    public boolean isHevcDecodeSlow() {
        boolean ret = false;
        if (null != mHevcDecodeSlowArray) {
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    KLog.info(TAG, "isHevcDecodeSlow type=process");
                    ret = true;
                    break;
                }
            }
        }
        if (!ret) {
            String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
            if (slowArray != null) {
                for (int i = 0; i < slowArray.size(); i++) {
                    if (slowArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        KLog.info(TAG, "isHevcDecodeSlow type=day");
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns the live array rather than a copy, so changes by the caller change the counts used
     * here.
     */
    public SparseIntArray getHevcDecodeSlowArray() {
        return mHevcDecodeSlowArray;
    }

    /**
     * Returns null when no stall has been recorded under the current key.
     */
    public SparseIntArray getHevcDecodeSlowDayArray() {
        String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
        return mHevcDecodeSlowCountMap.get(key);
    }

    //多线路过滤开关
    public void disableMultiLineFilter(boolean disable) {
        // Stored through Config, so the switch outlasts the process; the getter defaults to false
        // when never set.
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_DISABLE_MULTI_LINE_FILTER, disable);
    }

    public boolean isDisableMultiLineFilter() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_DISABLE_MULTI_LINE_FILTER, false);
    }

    //HEVC过滤
    public void openHevcFilter(boolean open) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_OPEN_HEVC_FILTER, open);
    }

    public boolean isOpenHevcFilter() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_OPEN_HEVC_FILTER, false);
    }

    /**
     * Overwrites each field given, including the domain map reference, with no merging of old
     * values.
     */
    public void setDynamicConfigs(boolean enableH265, boolean isFlacEnable, int supportMaxBitrate,
                                  int compatibleBitrate, Map<String, String> domainMatcher) {
        mIsEnableH265 = enableH265;
        mIsFlacEnable = isFlacEnable;
        mSupportMaxBitrate = supportMaxBitrate;
        mCompatibleBitrate = compatibleBitrate;
        mDomainMatcher = domainMatcher;
    }

    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    public void switchFlac(boolean openFlac) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_OPEN_FLAC, openFlac);
    }

    /**
     * True only when the stream supports FLAC and the stored user switch, default false, is on.
     */
    public boolean isFlacSwitchOn() {
        return isFlacSupport()
                && Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_OPEN_FLAC, false);
    }

    public boolean isFlacSupport() {
        // Needs the dynamic FLAC switch and bit 8 of the compatible flag; e.g. flag 12 (8+4)
        // passes, flag 4 does not.
        return mIsFlacEnable && (mLiveCompatibleFlag & 8L) > 0;
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        mLiveCompatibleFlag = liveCompatibleFlag;
    }

    /** cdn区调度参数 */
    public void setCdnPolicyLevel(int level){
        // Set back to 0 by reset.
        mCdnPolicyLevel = level;
    }

    public int getCdnPolicyLevel(){
        return mCdnPolicyLevel;
    }

    //原画清晰度设置
    public void setOriginalBitrate(StreamSettingNotice info) {
        // A null notice leaves the previous original bitrate in place.
        if (null != info) {
            mOriginalBitrate = info.iBitRate;
        }
    }

    public void setOriginalBitrate(int bitrate) {
        mOriginalBitrate = bitrate;
    }

    //原画清晰度获取
    public int getOriginalBitrate() {
        return mOriginalBitrate;
    }

    public void setServerDefaultBitrate(int bitrate){
        mServerDefaultBitrate = bitrate;
    }
    public int getServerDefaultBitrate() {
        return mServerDefaultBitrate;
    }

    /**
     * True when the bitrate, 0 meaning original, is at most the compatible cap; e.g. cap 1200 with
     * original 2000 and argument 0 gives false.
     */
    public boolean isCompatible(int bitrate) {
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        return bitrate <= mCompatibleBitrate;
    }

    public Map<String, String> getDomainMatcher() {
        return mDomainMatcher;
    }



    //test open second
    public void testOpenSecondStart(long time) {
        // Opens a measurement; a value of 0 or less is treated by testOpenSecondEnd as no start.
        mTestOpenSecondStartTime = time;
    }

    public void testOpenSecondEnd(long time) {
        // Only an open measurement is counted and the start is cleared, so a second end without a
        // new start is ignored.
        if (0 < mTestOpenSecondStartTime) {
            mTestOpenSecondTotalTime += time - mTestOpenSecondStartTime;
            mTestOpenSecondStartTime = 0;
            mTestCount++;
        }
    }

    public void logOpenSecond() {
        // Logs the integer average and clears all counters; with no samples or zero total time
        // nothing is logged and the counters stay.
        if (0 < mTestCount && 0 < mTestOpenSecondTotalTime) {
            KLog.info(TAG, "openSecond averageTime=%d, count=%d", mTestOpenSecondTotalTime/mTestCount, mTestCount);
            mTestCount = 0;
            mTestOpenSecondStartTime = 0;
            mTestOpenSecondTotalTime = 0;
        }
    }

    //清晰度tiltle转化
    public String defaultBitrateToTitle(int bitrate) {
        // Ranges are checked in order, so 100 gives Preview before the 0 to 500 branch; negative
        // values fall through to Super, and every value above 1200 gives Super.
        if (bitrate == 0) {
            return bitrateToTitleForZero();
        } else if (bitrate == 100) {
            return ArkValue.gContext.getString(R.string.Preview);//预览
        } else if (0 < bitrate && bitrate <= 500) {
            return ArkValue.gContext.getString(R.string.Fluent);//流畅
        } else if (500 < bitrate && bitrate <= 800) {
            return ArkValue.gContext.getString(R.string.Standard);//标清
        } else if (800 < bitrate && bitrate <= 1200) {
            return ArkValue.gContext.getString(R.string.Hight);//高清
        } else if (1200 < bitrate && bitrate <= 2000) {
            return ArkValue.gContext.getString(R.string.Super);//超清
        } else if (2000 < bitrate) {
            return ArkValue.gContext.getString(R.string.Super);
        }
        return ArkValue.gContext.getString(R.string.Super);
    }

    /**
     * Unlike defaultBitrateToTitle, an original above 2000 gives Blue here; an original from 1 to
     * 2000 recurses with a nonzero value, so the zero branch is not reentered.
     */
    public String bitrateToTitleForZero() {
        String resultStr;
        if (mOriginalBitrate == 0) {
            resultStr = ArkValue.gContext.getString(R.string.Super);
        } else if (mOriginalBitrate > 2000) {
            resultStr = ArkValue.gContext.getString(R.string.Blue);//蓝光专线
        } else {
            resultStr = defaultBitrateToTitle(mOriginalBitrate);
        }
        return resultStr;
    }

    /***
     * 检测需要目标bitrate是否小于等于最大支持bitrate
     */
    public boolean isLessThanMaxBitrate(int bitrate) {
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        // The cap follows the player's current decode model, so the same bitrate can pass under
        // hard decode and fail under soft decode.
        boolean isHardDecode = TVHelper.getCurrentOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        int maxBitrate = isHardDecode ? getMaxHardDecodeBitrate() : getMaxSoftDecodeBitrate();
        KLog.info(TAG, "bitrate =%d,maxBitrate=%d", bitrate, maxBitrate);
        return bitrate <= maxBitrate;
    }

    /** Whether the bitrate (0: the original one) is at most hard decode's cap. */
    public boolean isLessThanMaxHardDecodeBitrate(int bitrate) {
        return (bitrate == 0 ? mOriginalBitrate : bitrate) <= getMaxHardDecodeBitrate();
    }

    /** Whether the bitrate (0: the original one) is at most soft decode's cap. */
    public boolean isLessThanMaxSoftBitrate(int bitrate) {
        return (bitrate == 0 ? mOriginalBitrate : bitrate) <= getMaxSoftDecodeBitrate();
    }

    public int getMaxHardDecodeBitrate() {
        // The effective cap is the smaller of the compatible and hard caps; e.g. compatible 1500
        // and hard 4000 give 1500.
        return (mCompatibleBitrate < mHardDecodeSupportMaxBitrate) ?
                mCompatibleBitrate : mHardDecodeSupportMaxBitrate;
    }

    public int getMaxSoftDecodeBitrate() {
        // Same rule with the soft cap; e.g. compatible 4000 and soft 1000 give 1000.
        return (mCompatibleBitrate < mSoftDecodeSupportMaxBitrate) ?
                mCompatibleBitrate : mSoftDecodeSupportMaxBitrate;
    }

    //dynamic parse
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult dynamicConfig) {
        // A null result restores every cap and the H.265 flag to the constants, with the
        // compatible cap equal to the hard default.
        if (null == dynamicConfig) {
            KLog.info(TAG, "null == DynamicConfigResult");
            mCompatibleBitrate = mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
            mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
        } else {
            String sSupportMaxBitrate = dynamicConfig.get(MultiLineConstant.SUPPORT_MAX_BITRATE_CONFIG);
            String sSoftSupportMaxBitrate = dynamicConfig.get(MultiLineConstant.SOFT_SUPPORT_MAX_BITRATE_CONFIG);

            if (FP.empty(sSupportMaxBitrate)) {
                mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            } else {
                try {
                    // Integer.valueOf throws NumberFormatException for a non-numeric string, which
                    // the catch turns back into the default.
                    mHardDecodeSupportMaxBitrate = Integer.valueOf(sSupportMaxBitrate);
                } catch (Exception e) {
                    mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }
            if (FP.empty(sSoftSupportMaxBitrate)) {
                mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
            } else {
                try {
                    mSoftDecodeSupportMaxBitrate = Integer.valueOf(sSoftSupportMaxBitrate);
                } catch (Exception e) {
                    mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }

            String adrCompatibleConfig = dynamicConfig.get(MultiLineConstant.COMPATIBLE_CONFIG);
            // The compatible cap starts at the hard cap just parsed and changes only when this
            // device's model is listed.
            mCompatibleBitrate = mHardDecodeSupportMaxBitrate;
            if (FP.empty(adrCompatibleConfig)) {
                //配置为空，则该mCompatibleBitrate和supportMaxBitrate一致，表示支持
                KLog.info(TAG, "DynamicConfigResult config mCompatibleBitrate empty");
            } else {
                KLog.info(TAG, "DynamicConfigResult adrCompatibleConfig=%s", adrCompatibleConfig);
                Map<String, Integer> compatibleMap = new HashMap<>();
                // Expects comma-separated model:bitrate pairs; an entry without a colon or number
                // throws and is skipped, and a repeated model keeps the last value, e.g.
                // "A:800,B:1200,B:900" gives B 900.
                String[] sources = adrCompatibleConfig.split(",");
                for (int i = 0; i < sources.length; i++) {
                    String[] rate = sources[i].split(":");
                    try {
                        int tmpBitrate = Integer.valueOf(rate[1]);
                        compatibleMap.put(rate[0], tmpBitrate);
                    } catch (Exception e) {
                        KLog.error(TAG, "parse adrCompatibleConfig error ", e);
                    }
                }
                // Matching is exact on Build.MODEL; an unlisted device keeps the hard cap.
                if (compatibleMap.containsKey(Build.MODEL)) {
                    mCompatibleBitrate = compatibleMap.get(Build.MODEL);
                }
            }
            // The H.265 flag is only recomputed when a config result is present.
            h265DynamicConfig(dynamicConfig);
        }
        KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d," +
                        " mIsEnableH265=%b",
                mHardDecodeSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
    }

    /**
     * With the enable switch "1", H.265 is on unless the model is in the exclusion list; otherwise
     * it is on only if the model is in the inclusion list.
     */
    private void h265DynamicConfig(DynamicConfigInterface.DynamicConfigResult dynamicConfig){
        boolean isEnableH265 = false;
        String enableH265Config = dynamicConfig.get(MultiLineConstant.IS_ENABLE_H265);
        if (FP.empty(enableH265Config)) {
            KLog.info(TAG, "DynamicConfigResult enableH265Config empty");
        } else {
            isEnableH265 = FP.eq(enableH265Config, "1");
        }

        KLog.info(TAG, "DynamicConfigResult enableH265Config=%b, model=%s",
                isEnableH265, Build.MODEL);

        if (isEnableH265) {
            String notSupport265Config = dynamicConfig.get(MultiLineConstant.NOT_SUPPORT_H265);
            // An empty exclusion list, a list that parses to nothing, or a parse error all leave
            // H.265 enabled.
            if (FP.empty(notSupport265Config)) {
                mIsEnableH265 = true;
            } else {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(notSupport265Config);
                    Type resultType = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> notSupportList = new Gson().fromJson(jsonElement, resultType);
                    if (FP.empty(notSupportList)) {
                        mIsEnableH265 = true;
                    } else {
                        mIsEnableH265 = !notSupportList.contains(Build.MODEL);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = true;
                    KLog.error(TAG, "DynamicConfigResult parse notSupport265Config error ",e);
                }
            }
        } else {
            String support265Config = dynamicConfig.get(MultiLineConstant.SUPPORT_H265);
            // An empty inclusion list, a list that parses to nothing, or a parse error fall back
            // to ENABLE_H265_DEFAULT.
            if (FP.empty(support265Config)) {
                mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            } else {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(support265Config);
                    Type resultType = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> supportList = new Gson().fromJson(jsonElement, resultType);
                    if (FP.empty(supportList)) {
                        mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    } else {
                        mIsEnableH265 = supportList.contains(Build.MODEL);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    KLog.error(TAG, "DynamicConfigResult parse support265Config error ",e);
                }
            }
        }
    }

    /**
     * Both maps key IP lists by the full URL string later passed to getIpList.
     */
    private Map<String, List<String>> mGetLivingInfoIpMap = new HashMap<>();
    private Map<String, List<String>> mSimpleListIpMap = new HashMap<>();

    /**
     * An empty list removes the key so getIpList falls through to the other source; any type other
     * than IPSourceTypeLivingList, including HTTPDNS, goes to the simple-list map.
     */
    public void putIpList(int type, String key, List<String> value) {
        if (type == IPSourceTypeLivingList) {
            if(FP.empty(value)) {
                mGetLivingInfoIpMap.remove(key);
            } else {
                mGetLivingInfoIpMap.put(key, value);
            }
        } else {
            if(FP.empty(value)) {
                mSimpleListIpMap.remove(key);
            } else {
                mSimpleListIpMap.put(key, value);
            }
        }
    }

    //IP地址来源  0：未赋值 1:getLivingInfo提供 2:simpleList提供 3：前端httpDns
    private int mIPSourceType = 0;
    public static final int IPSourceTypeLivingList = 1;
    public static final int IPSourceTypeSimpleList = 2;
    public static final int IPSourceTypeHTTPDNS = 3;

    public int getIPSourceType() {
        return mIPSourceType;
    }

    /**
     * Resolves the host through HttpDns on every call, even when a stored list exists, and prefers
     * the living-info map over the simple-list map.
     */
    public List<String> getIpList(String key) {
        URL url = getURL(key);
        List<String> httpDnsIplist = null;
        // A key that is not a valid URL, or has no host, skips the HttpDns lookup and leaves that
        // list null.
        if (url != null && !FP.empty(url.getHost())) {
            String host = url.getHost();
            String[] ips = HttpDns.getInstance().getIpsSync(host, 0);
            if (!FP.empty(ips)) {
                httpDnsIplist = Arrays.asList(ips);
            }
        }
        List<String> iplist = null;
        if (mGetLivingInfoIpMap.containsKey(key)) {
            mIPSourceType = IPSourceTypeLivingList;
            iplist = mGetLivingInfoIpMap.get(key);
        } else if (mSimpleListIpMap.containsKey(key)) {
            iplist = mSimpleListIpMap.get(key);
            mIPSourceType = IPSourceTypeSimpleList;
        }
        // When both lists are non-empty, only addresses HttpDns also returned are kept. For
        // example, stored [a, b] and HttpDns [b, c] give [b]. The intersection is taken on a copy,
        // so the list held in the map stays whole.
        if (!FP.empty(iplist) && !FP.empty(httpDnsIplist)) {
            iplist = new ArrayList<>(iplist);
            iplist.retainAll(httpDnsIplist);
        }
        // An empty intersection or no stored list falls back to HttpDns and marks the source as
        // HTTPDNS, even when HttpDns returned nothing and the result is null.
        if (FP.empty(iplist)) {
            iplist = httpDnsIplist;
            mIPSourceType = IPSourceTypeHTTPDNS;
        }

        KLog.info(TAG, "getIpList mIPSourceType=%d", mIPSourceType);

        return iplist;
    }

    @Nullable
    private URL getURL(String url) {
        URL urlInfo = null;
        try {
            urlInfo = new URL(url);
        } catch (MalformedURLException e) {
            KLog.error(TAG, "getURL error ", e);
        }
        return urlInfo;
    }
}
