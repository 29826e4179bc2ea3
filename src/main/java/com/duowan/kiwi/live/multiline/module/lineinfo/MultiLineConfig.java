/*
 * Holds shared playback settings and per-stream state for live multi-line playback, reached
 * through a lazily created singleton. HEVC decode stalls are counted per bitrate twice: in memory
 * for the running session, and in a map keyed by today's date that is saved to Config as JSON on
 * every increment, so daily counts survive restarts within the same day. Decode limits come from
 * onDynamicConfig and from a LiveStreamConfig, and many getters read the LiveStreamConfig.
 * getIpList resolves the IP list for a CDN URL by combining server-supplied lists with HttpDns
 * results, and records which source it used. init loads the saved daily counts and unInit writes
 * them back.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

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
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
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
    private static final String CONFIG_HEVC_SLOW_DAY_TIME = "config_hevc_slow_day_time";
    private static final String CONFIG_OPEN_FLAC = "open_flac";
    private static final String CONFIG_DISABLE_MULTI_LINE_FILTER = "disable_multi_line_filter";
    private static final String CONFIG_OPEN_HEVC_FILTER = "open_hevc_filter";
    public static final int IPSourceTypeLivingList = 1; //来自getlivinginfo接口的iplist
    public static final int IPSourceTypeSimpleList = 2; //来自getplayerstreaminfo接口的iplist，现在是cdnaccessip字段
    public static final int IPSourceTypeHTTPDNS = 3; //httpdns的iplist

    //Key: 单路cdn链接(),获取到的livingInfo的iplist可能带了具体port的
    //Value: iplist
    private Map<String, List<String>> mGetLivingInfoIpMap = new HashMap<>();//livingInfo的iplist，mGetLivingInfoIpMap = getLivingInfoRsp->VListLineInfo
    private Map<String, List<String>> mSimpleListIpMap = new HashMap<>();//playerStreamInfo的iplist,mSimpleListIpMap = getPlayerstreamInfoRsp->VSimpleLineInfo ->lineAddress->cdnAccessIP
    /**
     * Written only by getIpList, so it describes the most recent lookup, whichever URL that was.
     */
    private int mIPSourceType = 0; //0 none, 1 living, 2 simple, 3 httpdns

    private static final int CONFIG_HEVC_SLOW_PROCESS = 3; //hevc播放卡顿次数,超过过滤
    private static final int CONFIG_HEVC_SLOW_DAY = 10; //hevc播放卡顿次数 一天内,超过过滤

    private int mServerDefaultBitrate = 0;
    /**
     * Replaces a bitrate of 0 in the HEVC counters, isCompatible and isLessThanMaxBitrate, and
     * drives the zero-bitrate title. reset clears it to 0.
     */
    private int mOriginalBitrate;

    /**
     * volatile so a flag set on one thread is seen by readers on other threads. init clears it.
     */
    private volatile boolean mHevcFailed = false;
    /**
     * Session stall counts keyed by bitrate, compared against CONFIG_HEVC_SLOW_PROCESS. This array
     * is never written to Config.
     */
    private SparseIntArray mHevcDecodeSlowArray = new SparseIntArray();
    /**
     * Keyed by the date string from TimeUtil.parseTimeYMD, with per-bitrate counts compared
     * against CONFIG_HEVC_SLOW_DAY.
     */
    private Map<String, SparseIntArray> mHevcDecodeSlowCountMap = new HashMap<>();

    private Map<String, String> mDomainMatcher;
    /**
     * A value of 0 means no open-time measurement is pending. testOpenSecondEnd ignores end calls
     * while it is 0.
     */
    private long mTestOpenSecondStartTime;
    private int mTestOpenSecondTotalTime;
    private int mTestCount;
    private int mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
    private int mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
    /**
     * Caps the soft-decode limit in getMaxSoftDecodeBitrate. onDynamicConfig resets it to the
     * hard-decode maximum and may then replace it with a per-model value.
     */
    private int mCompatibleBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
    private int mSupportMaxBitrate = mHardDecodeSupportMaxBitrate;

    private boolean mIsFlacEnable = false;
    private boolean mIsEnableH265 = false;

    /**
     * Starts non-null, and setLiveStreamConfig ignores null, so the getters that read it can
     * dereference it directly.
     */
    private LiveStreamConfig mLiveStreamConfig = new LiveStreamConfig();
    private int mPublishId = 0;
    /**
     * Bit 3 is tested by isFlacSupport. reset sets it to 0, which disables FLAC until the flag is
     * set again.
     */
    private long mLiveCompatibleFlag;
    private int mCdnPolicyLevel;
    private boolean mInactivate = false;//app is inactivity
    private boolean mIsNeedBackgroundPlay = false;//keep playing while app is inactive
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object.
     */
    private static volatile MultiLineConfig mInstance;
    private boolean mInChannel = false;
    private boolean mIsShowPlay = false;
    private boolean mPausePlay = false;

    public void setPausePlay(boolean PausePlay) {
        KLog.info(TAG, "setPausePlay = %b", PausePlay);
        this.mPausePlay = PausePlay;
    }

    public boolean isPausePlay() {
        return this.mPausePlay;
    }

    public boolean isShowPlay() {
        return this.mIsShowPlay;
    }

    public void setIsShowPlay(boolean mIsShowPlay) {
        this.mIsShowPlay = mIsShowPlay;
    }

    public void setIsNeedBackgroundPlay(boolean mIsNeedBackgroundPlay) {
        KLog.info(TAG, "NeedBackgroundPlay %b", mIsNeedBackgroundPlay);
        this.mIsNeedBackgroundPlay = mIsNeedBackgroundPlay;
    }

    public void setInChannel(boolean inChannel) {
        KLog.info(TAG, "setInChannel = %b ", inChannel);
        mInChannel = inChannel;
    }

    public boolean isInChannel() {
        return mInChannel;
    }

    public void setInactivate(boolean inactivate) {
        KLog.info(TAG, "setInactivate = %b", inactivate);
        this.mInactivate = inactivate;
    }

    /**
     * Play is allowed only when not paused, inside a channel, and either active or set for
     * background play. For example, inChannel true, inactive true and needBackgroundPlay false
     * give false.
     */
    public boolean isAllowToPlay() {
        if (mPausePlay || (!mInChannel) || (mInactivate && !mIsNeedBackgroundPlay)) {
            KLog.info(TAG, "app is onBackGround!");
            return false;
        } else {
            return true;
        }
    }

    public static MultiLineConfig getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mInstance == null) {
            synchronized (MultiLineConfig.class) {
                if (mInstance == null) {
                    mInstance = new MultiLineConfig();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        getInstance().setHevcFailed(false);

        // An empty stored value starts a fresh map. Otherwise the JSON is parsed into the day map.
        String hevcConfig = Config.getInstance(BaseApp.gContext).getString(CONFIG_HEVC_SLOW_DAY_TIME, null);
        if (FP.empty(hevcConfig)) {
            mHevcDecodeSlowCountMap = new HashMap<>();
        } else {
            try {
                KLog.info(TAG, "hevcDecodeSlowCountMap hevcConfig=%s", hevcConfig);
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(hevcConfig);
                // The anonymous TypeToken subclass keeps the generic type Map<String,
                // SparseIntArray> so Gson can build it.
                Type type = new TypeToken<Map<String, SparseIntArray>>() {
                }.getType();
                mHevcDecodeSlowCountMap = gson.fromJson(jsonElement, type);
                // If today's key is absent, all loaded days are dropped. If it is present, the map
                // is kept as loaded.
                String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
                if (!mHevcDecodeSlowCountMap.containsKey(key)) {
                    mHevcDecodeSlowCountMap.clear();
                }
            } catch (Exception e) {
                mHevcDecodeSlowCountMap = new HashMap<>();
            }
        }
    }

    public void unInit() {
        saveDayHevcDecodeSlowCount();
    }

    /**
     * Clears per-stream values only. HEVC counts, IP maps and playback flags keep their values.
     */
    public void reset() {
        mOriginalBitrate = 0;
        mServerDefaultBitrate = 0;
        mCdnPolicyLevel = 0;
        mLiveCompatibleFlag = 0;
    }

    public int getPublishId() {
        // Pre-increment, so the first id handed out is 1 and each call returns a new value.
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
     * Maps bitrate 0 to mOriginalBitrate, then bumps both the session count and today's count,
     * which also saves. It returns true once the session count for that bitrate reaches 3. For
     * example, the third call with 1200 returns true, and every later call for 1200 does too.
     */
    public boolean addHevcDecodeSlowCount(int bitrate) {
        boolean isSlow = false;
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        int count = mHevcDecodeSlowArray.get(bitrate, 0);
        ++count;
        mHevcDecodeSlowArray.put(bitrate, count);
        addDayHevcDecodeSlowCount(bitrate);
        if (count >= CONFIG_HEVC_SLOW_PROCESS) {
            isSlow = true;
        }
        return isSlow;
    }

    /**
     * Gets or creates today's array and bumps the count for this bitrate. Every increment rewrites
     * the whole map to Config.
     */
    private void addDayHevcDecodeSlowCount(int bitrate) {
        String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
        SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
        if (slowArray == null) {
            slowArray = new SparseIntArray();
        }
        int count = slowArray.get(bitrate, 0);
        ++count;
        slowArray.put(bitrate, count);
        // The put is needed when the array was just created, because it is not in the map yet.
        mHevcDecodeSlowCountMap.put(key, slowArray);
        saveDayHevcDecodeSlowCount();
    }

    /**
     * Serialises the whole day map. Failures are logged and swallowed, so counts stay only in
     * memory.
     */
    private void saveDayHevcDecodeSlowCount() {
        KLog.info(TAG, "saveDayHevcDecodeSlowCount");
        try {
            Gson gson = new Gson();
            Config.getInstance(BaseApp.gContext).setString(CONFIG_HEVC_SLOW_DAY_TIME, gson.toJson(mHevcDecodeSlowCountMap));
        } catch (Exception e) {
            KLog.error(TAG, "saveDayHevcDecodeSlowCount error=", e);
        }
    }

    /**
     * A bucket at or above the threshold marks this bitrate slow when the bucket's bitrate is less
     * than or equal to the one asked about, so a stall at a lower bitrate also flags higher ones.
     * For example, with session counts {1200:3}, asking about 2000 gives true and asking about 800
     * gives false.
     */
    public boolean isHevcDecodeSlow(int bitrate) {
        boolean isSlow = false;
        if (mHevcDecodeSlowArray != null) {
            if (bitrate == 0) {
                bitrate = mOriginalBitrate;
            }
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    int key = mHevcDecodeSlowArray.keyAt(i);
                    if (bitrate >= key) {
                        isSlow = true;
                        KLog.info(TAG, "isHevcDecodeSlow type=process, bitrate=%d", key);
                        break;
                    }
                }
            }
        }
        // Today's counts are checked with the larger threshold of 10 only when the session check
        // found nothing. The same rule of a key less than or equal to the bitrate applies.
        if (!isSlow) {
            String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
            if (slowArray != null) {
                for (int i = 0; i < slowArray.size(); i++) {
                    if (slowArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        int k = slowArray.keyAt(i);
                        if (bitrate >= k) {
                            isSlow = true;
                            KLog.info(TAG, "isHevcDecodeSlow type=day, bitrate=%d", k);
                            break;
                        }
                    }
                }
            }
        }
        return isSlow;
    }

    /**
     * Ignores bitrate: any session bucket at 3 or more, or any of today's buckets at 10 or more,
     * makes this true.
     */
    public boolean isHevcDecodeSlow() {
        boolean isSlow = false;
        if (mHevcDecodeSlowArray != null) {
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    isSlow = true;
                    KLog.info(TAG, "isHevcDecodeSlow type=process");
                    break;
                }
            }
        }
        if (!isSlow) {
            String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
            if (slowArray != null) {
                for (int i = 0; i < slowArray.size(); i++) {
                    if (slowArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        isSlow = true;
                        KLog.info(TAG, "isHevcDecodeSlow type=day");
                        break;
                    }
                }
            }
        }
        return isSlow;
    }

    /**
     * Returns the live session array, so changes by callers alter the counts used above.
     */
    public SparseIntArray getHevcDecodeSlowArray() {
        return mHevcDecodeSlowArray;
    }

    /**
     * Null when no stall has been recorded today.
     */
    public SparseIntArray getHevcDecodeSlowDayArray() {
        String key = TimeUtil.parseTimeYMD(System.currentTimeMillis());
        SparseIntArray slowArray = mHevcDecodeSlowCountMap.get(key);
        return slowArray;
    }

    /**
     * Stored in Config, so the setting survives restarts. Each read goes back to Config.
     */
    public void disableMultiLineFilter(boolean disable) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_DISABLE_MULTI_LINE_FILTER, disable);
    }

    public boolean isDisableMultiLineFilter() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_DISABLE_MULTI_LINE_FILTER, false);
    }

    /**
     * The stored value is true when the HEVC filter is open.
     */
    public void openHevcFilter(boolean disable) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_OPEN_HEVC_FILTER, disable);
    }

    public boolean isOpenHevcFilter() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_OPEN_HEVC_FILTER, false);
    }

    public void setDynamicConfigs(boolean isEnableH265, boolean isFlacEnable, int supportMaxBitrate, int compatibleBitrate, Map<String, String> domainMatcher) {
        mIsEnableH265 = isEnableH265;
        mIsFlacEnable = isFlacEnable;
        mSupportMaxBitrate = supportMaxBitrate;
        mCompatibleBitrate = compatibleBitrate;
        mDomainMatcher = domainMatcher;
    }

    /**
     * A null config is ignored and the previous one stays in use.
     */
    public void setLiveStreamConfig(LiveStreamConfig config) {
        if (config != null) {
            mLiveStreamConfig = config;
        }
    }

    public int getMinBuffer() {
        return mLiveStreamConfig.getStreamBuffer();
    }

    public boolean isEnableH265() {
        return mLiveStreamConfig.isEnableH265();
    }

    public boolean getRecreateDecoder() {
        return mLiveStreamConfig.getRecreateDecoder();
    }

    public void switchFlac(boolean isOn) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_OPEN_FLAC, isOn);
    }

    public boolean isFlacSwitchOn() {
        // Needs both stream support and the user's switch. The switch defaults to off when it was
        // never set.
        return isFlacSupport() && Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_OPEN_FLAC, false);
    }

    public boolean isFlacSupport() {
        // Needs the stream config's FLAC flag and bit 3 (value 8) of mLiveCompatibleFlag. For
        // example, a flag of 0x0C gives 0x0C & 0x08 = 8, so the result is true. A flag of 0x04
        // gives false.
        return mLiveStreamConfig.isFlacEnable() && (mLiveCompatibleFlag & (0x01 << 3)) > 0;
    }

    public void setLiveCompatibleFlag(long flag) {
        mLiveCompatibleFlag = flag;
    }

    public void setCdnPolicyLevel(int level) {
        mCdnPolicyLevel = level;
    }

    public int getCdnPolicyLevel() {
        return mCdnPolicyLevel;
    }

    public void setOriginalBitrate(StreamSettingNotice streamSetting) {
        // A null notice leaves the previous original bitrate in place.
        if (streamSetting != null) {
            mOriginalBitrate = streamSetting.iBitRate;
        }
    }

    public void setOriginalBitrate(int bitrate) {
        this.mOriginalBitrate = bitrate;
    }

    public int getOriginalBitrate() {
        return mOriginalBitrate;
    }
    public void setServerDefaultBitrate(int bitrate) {
        mServerDefaultBitrate = bitrate;
    }

    public int getServerDefaultBitrate() {
        return mServerDefaultBitrate;
    }

    /**
     * Bitrate 0 stands for mOriginalBitrate. The comparison is inclusive, so a bitrate equal to
     * the compatible bitrate counts as compatible.
     */
    public boolean isCompatible(int currentBitrate) {
        if (currentBitrate == 0) {
            currentBitrate = mOriginalBitrate;
        }
        return currentBitrate <= mLiveStreamConfig.getCompatibleBitrate();
    }

    public Map<String, String> getDomainMatcher() {
        return mLiveStreamConfig.getDomainMatcher();
    }

    public boolean isParseSei() {
        return mLiveStreamConfig.isParseSei();
    }

    //启动时
    public void testOpenSecondStart(long time) {
        mTestOpenSecondStartTime = time;
    }

    //播放时
    public void testOpenSecondEnd(long time) {
        // Counts only when a start is pending, then clears the start so a repeated end call is not
        // counted twice. For example, a start at 1000 and an end at 1800 add 800 to the total and
        // 1 to the count.
        if (mTestOpenSecondStartTime > 0) {
            mTestOpenSecondTotalTime += time - mTestOpenSecondStartTime;
            mTestOpenSecondStartTime = 0;
            ++mTestCount;
        }
    }

    public void logOpenSecond() {
        // Logs the integer average and then resets all three counters. A total of 0 skips both the
        // log and the reset.
        if (mTestCount > 0 && mTestOpenSecondTotalTime > 0) {
            KLog.info(TAG, "openSecond averageTime=%d, count=%d", mTestOpenSecondTotalTime/mTestCount, mTestCount);
            mTestCount = 0;
            mTestOpenSecondStartTime = 0;
            mTestOpenSecondTotalTime = 0;
        }
    }

    /**
     * Maps ranges to titles: 0 defers to the original bitrate, 100 gives Preview, other values 1
     * to 500 give Fluent, 501 to 800 Standard, 801 to 1200 Hight, and everything else, including
     * negatives, gives Super. For example, 650 gives Standard.
     */
    public String defaultBitrateToTitle(int bitrate) {
        String title = null;
        if (bitrate == 0) {
            title = bitrateToTitleForZero();
        } else if (bitrate == 100) {
            title = ArkValue.gContext.getString(R.string.Preview);
        } else if (bitrate > 0 && bitrate <= 500) {
            title = ArkValue.gContext.getString(R.string.Fluent);
        } else if (500 < bitrate && bitrate <= 800) {
            title = ArkValue.gContext.getString(R.string.Standard);
        } else if (800 < bitrate && bitrate <= 1200) {
            title = ArkValue.gContext.getString(R.string.Hight);
        } else if (1200 < bitrate && bitrate <= 2000) {
            title = ArkValue.gContext.getString(R.string.Super);
        } else {
            title = ArkValue.gContext.getString(R.string.Super);
        }
        return title;
    }

    /**
     * An unknown original bitrate gives Super and one above 2000 gives Blue. Otherwise it
     * delegates with a non-zero value, so it never comes back here. For example, an original of
     * 1500 gives Super.
     */
    public String bitrateToTitleForZero() {
        String title;
        if (mOriginalBitrate == 0) {
            title = ArkValue.gContext.getString(R.string.Super);
        } else if (mOriginalBitrate > 2000) {
            title = ArkValue.gContext.getString(R.string.Blue);
        } else {
            title = defaultBitrateToTitle(mOriginalBitrate);
        }
        return title;
    }

    /**
     * The limit depends on the player's current decode model: hard decode uses the stream config's
     * maximum, otherwise the soft limit applies. For example, with a limit of 2000 and bitrate 0
     * while the original is 4000, the result is false.
     */
    public boolean isLessThanMaxBitrate(int bitrate) {
        boolean isAllowBitrate = true;

        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        boolean isHardDecode = TVHelper.getCurrentOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        int maxBitrate = isHardDecode ? getMaxHardDecodeBitrate() : getMaxSoftDecodeBitrate();
        KLog.info(TAG, "bitrate =%d,maxBitrate=%d", bitrate, maxBitrate);
        if (bitrate > maxBitrate) {
            isAllowBitrate = false;
        }
        return isAllowBitrate;
    }

    /**
     * Uses the smaller of the compatible bitrate and the soft-decode maximum. For example, 1500
     * and 2000 give 1500.
     */
    public int getMaxSoftDecodeBitrate() {
        return mCompatibleBitrate < mSoftDecodeSupportMaxBitrate ? mCompatibleBitrate : mSoftDecodeSupportMaxBitrate;
    }

    /**
     * A null result restores every limit and the H.265 flag to the constants. Otherwise each
     * bitrate key that is empty or not an integer falls back to its constant on its own.
     */
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        String hardDecodeSupportMaxRate;
        String softDecodeSupportMaxRate;
        if (null == result) {
            KLog.info(TAG, "null == DynamicConfigResult");
            mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            mCompatibleBitrate = mHardDecodeSupportMaxBitrate;
            mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
            mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
        } else {
            hardDecodeSupportMaxRate = result.get(MultiLineConstant.SUPPORT_MAX_BITRATE_CONFIG);
            softDecodeSupportMaxRate = result.get(MultiLineConstant.SOFT_SUPPORT_MAX_BITRATE_CONFIG);

            if (FP.empty(hardDecodeSupportMaxRate)) {
                mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            } else {
                try {
                    mHardDecodeSupportMaxBitrate = Integer.valueOf(hardDecodeSupportMaxRate);
                } catch (Exception e) {
                    mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }
            if (FP.empty(softDecodeSupportMaxRate)) {
                mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
            } else {
                try {
                    mSoftDecodeSupportMaxBitrate = Integer.valueOf(softDecodeSupportMaxRate);
                } catch (Exception e) {
                    mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }
            // Reset before the per-model lookup, so an override from an earlier result does not
            // linger when this device's model is no longer listed.
            mCompatibleBitrate = mHardDecodeSupportMaxBitrate;

            String config = result.get(MultiLineConstant.COMPATIBLE_CONFIG);
            if (FP.empty(config)) {
                KLog.info(TAG, "DynamicConfigResult config mCompatibleBitrate empty");
            } else {
                KLog.info(TAG, "DynamicConfigResult adrCompatibleConfig=%s", config);

                Map<String, Integer> configMap = new HashMap<>();
                // The format is comma-separated model:bitrate pairs. An entry without a colon or
                // with a non-numeric value throws and is skipped. For example, "A:1200,B:800" on
                // model B gives 800.
                String[] configs = config.split(",");
                for (int i = 0; i < configs.length; i++) {
                    String item = configs[i];
                    String[] keyValue = item.split(":");
                    try {
                        int configBitrate = Integer.valueOf(keyValue[1]);
                        configMap.put(keyValue[0], configBitrate);
                    } catch (Exception e) {
                        KLog.error(TAG, "parse adrCompatibleConfig error ", e);
                    }
                }
                if (configMap.containsKey(Build.MODEL)) {
                    mCompatibleBitrate = configMap.get(Build.MODEL);
                }
            }
            // H.265 is decided from the result only here. The null path uses ENABLE_H265_DEFAULT
            // instead.
            h265DynamicConfig(result);
        }

        KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d, mIsEnableH265=%b", mHardDecodeSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
    }

    /**
     * A master switch equal to "1" turns the NOT_SUPPORT_H265 list into a blocklist of device
     * models. Any other value turns the SUPPORT_H265 list into an allowlist. An empty list or a
     * parse error gives true in the first case and the default in the second. For example, with
     * the switch off, the list ["X"] on model X gives true.
     */
    private void h265DynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        String enableH265Config;
        boolean isEnableH265 = false;
        enableH265Config = result.get(MultiLineConstant.IS_ENABLE_H265);
        if (FP.empty(enableH265Config)) {
            KLog.info(TAG, "DynamicConfigResult enableH265Config empty");
        } else {
            isEnableH265 = FP.eq(enableH265Config, "1");
        }
        KLog.info(TAG, "DynamicConfigResult enableH265Config=%b, model=%s", isEnableH265, Build.MODEL);
        if (isEnableH265) { //开关是打开的
            enableH265Config = result.get(MultiLineConstant.NOT_SUPPORT_H265);
            if (FP.empty(enableH265Config)) {
                mIsEnableH265 = true;
            } else {
                try {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(enableH265Config);
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> h265Configs = gson.fromJson(jsonElement, type);
                    if (FP.empty(h265Configs)) {
                        mIsEnableH265 = true;
                    } else {
                        mIsEnableH265 = !h265Configs.contains(Build.MODEL);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = true;
                    KLog.error(TAG, "DynamicConfigResult parse notSupport265Config error ", e);
                }
            }
        } else { //开关是关闭的
            enableH265Config = result.get(MultiLineConstant.SUPPORT_H265);
            if (FP.empty(enableH265Config)) {
                mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            } else {
                try {
                    Gson gson = new Gson();
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(enableH265Config);
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    List<String> h265Configs = gson.fromJson(jsonElement, type);
                    if (FP.empty(h265Configs)) {
                        mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    } else {
                        mIsEnableH265 = h265Configs.contains(Build.MODEL);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    KLog.error(TAG, "DynamicConfigResult parse support265Config error ", e);
                }
            }
        }
    }

    public int getIPSourceType() {
        return mIPSourceType;
    }

    /**
     *
     * @param type 1, liveInfoIpList, 2 getplayerStreamInfoip list
     * @param url cdn url used as key
     * @param ips ip list for the url, empty removes the entry
     */
    public void putIpList(int type, String url, List<String> ips) {
        // Type 1 fills the living-info map. Any other type, including 3, goes to the simple-list
        // map.
        if (type == IPSourceTypeLivingList) {
            if (FP.empty(ips)) {
                mGetLivingInfoIpMap.remove(url);
            } else {
                mGetLivingInfoIpMap.put(url, ips);
            }
        } else {
            if (FP.empty(ips)) {
                mSimpleListIpMap.remove(url);
            } else {
                mSimpleListIpMap.put(url, ips);
            }
        }
    }

    /**
     * HttpDns is queried synchronously for the URL's host on every call, before the maps are
     * checked. A living-info list takes priority over a simple list. When both a map list and
     * HttpDns results exist, only their common IPs are kept. For example, [a,b,c] and [b,d] give
     * [b], while [a] and [d] share nothing, so the HttpDns list [d] is used and the source becomes
     * 3.
     */
    public List<String> getIpList(String url) {
        URL address = getURL(url);
        List<String> httpdns = null;
        if (address!= null && !FP.empty(address.getHost())) {//取下域名，去做httpdns解析
            String host = address.getHost();
            String[] ips = HttpDns.getInstance().getIpsSync(host,0);
            if (!FP.empty(ips)) {
                // Arrays.asList gives a fixed-size view backed by the array, used here only for
                // reading.
                httpdns = Arrays.asList(ips);
            }
        }
        List<String> list = null;
        if (mGetLivingInfoIpMap.containsKey(url)) {
            list = mGetLivingInfoIpMap.get(url);
            mIPSourceType = IPSourceTypeLivingList;
        } else if (mSimpleListIpMap.containsKey(url)) {
            list = mSimpleListIpMap.get(url);
            mIPSourceType = IPSourceTypeSimpleList;
        }
        if (!FP.empty(list) && !FP.empty(httpdns)) {//取交集，2个列表有的ip才真正去使用
            // retainAll narrows a copy, so the list held in the map stays whole. Only IPs present
            // in both the map's list and the HttpDns result survive.
            list = new ArrayList<>(list);
            list.retainAll(httpdns);
        }
        // Also reached when neither source has IPs. Then the result may be null, yet the source is
        // still recorded as HTTPDNS.
        if (FP.empty(list)) {
            list = httpdns;
            mIPSourceType = IPSourceTypeHTTPDNS;
        }
        KLog.info(TAG, "getIpList mIPSourceType=%d",mIPSourceType);
        return list;
    }

    /**
     * Returns null for a malformed URL, which getIpList treats the same as no HttpDns answer.
     */
    @Nullable
    private URL getURL(String url) {
        URL address = null;
        try {
            address = new URL(url);
        } catch (MalformedURLException e) {
            KLog.error(TAG, "getURL error ",e);
        }
        return address;
    }

    /**
     * Reads the stream config's value, not the limit parsed in onDynamicConfig, which only seeds
     * mCompatibleBitrate.
     */
    public int getMaxHardDecodeBitrate() {
        return mLiveStreamConfig.getSupportMaxBitrate();
    }
}
