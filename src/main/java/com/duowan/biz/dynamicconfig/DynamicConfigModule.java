/*
 * Keeps the app's server-provided string key-value configuration in mData and serves typed lookups
 * from it. The constructor seeds mData from the cached remote response. init, on the main process
 * only, calls query, which in debuggable builds first tries a JSON map stored locally and
 * otherwise fetches remotely, network first, with up to three retries. A remote success replaces
 * mData, pushes it to the multi-line, player and cloud SDK configuration holders, clears the
 * parsed TV player list, and sends LoadDynamicFinished. A failure sends LoadDynamicFinished(false)
 * and keeps the old data. Each later network-available event runs query again on a background
 * thread.
 */
package com.duowan.biz.dynamicconfig;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.HUYA.GetConfigRsp;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.livingRoom.config.PlayerConfig;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TVHelper;
import com.duowan.service.ICloudSdkDynamicConfigModule;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicConfigModule extends BaseModule implements IDynamicConfigModule {

    private static final String TAG = "DynamicConfigModule";

    /**
     * Read by getTVPlayerConfigFromServer only in non-debuggable builds.
     */
    private static final String TV_PLAYER_CONFIG = "TvPlayerConfig";//tv端播放器配置

    /**
     * A FAQ solution: its title and the page that explains it.
     */
    public static class SolutionEntity implements Serializable {
        public String solutionTitle;
        public String solutionUrl;

        public SolutionEntity(String solutionTitle, String solutionUrl) {
            this.solutionTitle = solutionTitle;
            this.solutionUrl = solutionUrl;
        }
    }

    /**
     * Starts as an empty-map result so lookups work before any load; hasValue stays false until a
     * non-empty map is stored.
     */
    private DynamicConfigInterface.DynamicConfigResult mData = new DynamicConfigInterface.DynamicConfigResult(new HashMap<String, String>());

    /**
     * 是否装载有上次打开app得到的数据
     */
    private boolean mHasLastLaunchCache = true;

    public DynamicConfigModule() {
        // Field initializers run before this body, so a cached map here replaces the empty
        // default; with no cache, mHasLastLaunchCache becomes false.
        restoreConfigFromCache();
    }

    @Override
    public boolean hasLastLaunchCache() {
        return mHasLastLaunchCache;
    }

    @Override
    public void init(Application application, boolean isDebug, boolean isMainProcess) {
        // Other processes never query and keep whatever the constructor restored from cache.
        if (isMainProcess) {
            TVHelper.update();
            query();
        }
    }

    @Override
    public boolean hasValue() {
        return !FP.empty(mData.getMap());
    }

    /**
     * 调试时先尝试加载本地的config.
     * 否则加载server的config.
     */
    private void query() {
        boolean finish = false;
        if (ArkValue.debuggable()) {
            // A map that parses to empty still returns true, so the remote fetch is skipped and
            // mData is left unchanged.
            finish = loadConfigFromLocal();
        }
        if (!finish)
            loadConfigFromRemote();
    }

    /**
     * 加载本地调试的config
     */
    private boolean loadConfigFromLocal() {
        String remoteConfig = Config.getInstance(BaseApp.gContext).getString(DynamicConfigInterface.LOCAL_DYNAMIC_CONFIG, "");
        if (!FP.empty(remoteConfig))
            try {
                Type jsonType = new TypeToken<Map<String, String>>() {
                }.getType();

                // Any parse or restore exception is logged and falls through to false, which makes
                // query load remotely instead.
                Map<String, String> result = (Map<String, String>) JsonUtils.parseJson(remoteConfig, jsonType);

                restoreDynamicResult(result);
                return true;
            } catch (Exception e) {
                KLog.error(TAG, "[loadConfigFromLocal] error, %s", e);
            }
        return false;
    }

    /**
     * 加载服务器的config
     */
    private void loadConfigFromRemote() {
        new MobileUiWupFunction.queryDynamicConfig() {
            @Override
            public void onResponse(GetConfigRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                Map<String, String> result = response.getMpConfig();
                // mData is replaced first so the holders notified below read the new values; an
                // empty or null map leaves the old mData, and the holders are still notified with
                // it.
                restoreDynamicResult(result);
                MultiLineConfig.getInstance().onDynamicConfig(mData);
                ServiceRepository.instance().getService(PlayerConfig.class).onDynamicConfig();
                ServiceRepository.instance().getService(ICloudSdkDynamicConfigModule.class).updateConfig(mData);
                // Clearing the cache makes the next getTVPlayerConfigFromServer call re-parse the
                // TvPlayerConfig value from the new data.
                mDigitList = null;
                TVHelper.update();
                ArkUtils.send(new LoadDynamicFinished(true));
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (error != null) {
                    KLog.error(TAG, error);
                }
                // mData is untouched here, so lookups keep serving cached or earlier values.
                ArkUtils.send(new LoadDynamicFinished(false));
            }

            @Override
            public int getMaxRetryTimes() {
                return 3;
            }
        }.execute(CacheType.NetFirst);
    }

    private void restoreDynamicResult(Map<String, String> result) {
        // Ignoring a null or empty map keeps a blank result from wiping the existing
        // configuration.
        if (result == null || result.isEmpty()) {
            return;
        }
        mData = new DynamicConfigInterface.DynamicConfigResult(result);
        // Broadcasts the new result object itself, so listeners receive the same instance later
        // lookups read.
        ArkUtils.send(mData);

    }

    @Override
    public String getConfig(String key) {
        return mData.get(key);
    }

    @Override
    public String getRecomPlayer() {
        return getConfig("recomPlayer");
    }

    @Override
    public int getSoftMaxDecodeRate() {
        // A missing, unparsable or negative value becomes -1 and then Integer.MAX_VALUE, meaning
        // no cap; for example "30" gives 30, while "0" stays 0.
        int softMaxDecodeRate = DecimalUtils.safelyParseInt(getConfig(DynamicConfigInterface.KEY_SOFT_DECODE_MAX_RATE), -1);
        if (softMaxDecodeRate < 0) {
            softMaxDecodeRate = Integer.MAX_VALUE;
        }
        return softMaxDecodeRate;
    }

    @Override
    public String getForcePlayer() {
        return getConfig("forcePlayer");
    }

    @Override
    public String getRecomDecode() {
        return getConfig("recomDecode");
    }

    @Override
    public String getForceDecode() {
        return getConfig("forceDecode");
    }

    @Override
    public String[] getDisablePlayer() {
        String hidePlayerStr = getConfig("disablePlayer");
        // Splits on a literal pipe: "a|b" gives [a, b], and an empty or missing value gives an
        // empty array rather than null.
        return TextUtils.isEmpty(hidePlayerStr) ? new String[0] : hidePlayerStr.split("\\|");
    }

    @Override
    public String[] getNoticeInfo() {
        // Returns null unless all four notice keys are non-empty; otherwise the order is title,
        // content, end time, weight.
        return (TextUtils.isEmpty(getConfig("notice_title")) || TextUtils.isEmpty(getConfig("notice_content")) || TextUtils.isEmpty(getConfig("notice_end_time")) || TextUtils.isEmpty(getConfig("notice_weight")))
                ? null : new String[]{getConfig("notice_title"), getConfig("notice_content"), getConfig("notice_end_time"), getConfig("notice_weight")};
    }

    /**
     * 从ark中恢复上次的config.
     * 基于此，当网络加载config失败时，自动使用上次的config.
     */
    private void restoreConfigFromCache() {

        // Reads only the cached response without going to the network; a null cache leaves mData
        // at its current value.
        GetConfigRsp configRsp = new MobileUiWupFunction.queryDynamicConfig().getCache().data;
        if (configRsp == null) {
            mHasLastLaunchCache = false;
        } else {
            // Unlike restoreDynamicResult, this does not check for an empty map, so an empty
            // cached map still replaces mData.
            mData = new DynamicConfigInterface.DynamicConfigResult(configRsp.getMpConfig());
        }
    }

    @Nullable
    @Override
    public DynamicConfigInterface.DynamicConfigResult getConfig() {
        // Re-reads the cache only when mData is null, under a lock on this module.
        if (mData == null) {
            synchronized (this) {
                if (mData == null) {
                    restoreConfigFromCache();
                }
            }
        }
        return mData;
    }

    @Override
    public String getString(final String key, final String dftValue) {
        // A key that is empty or missing from the map gives the caller's default; the typed
        // getters below use the same guard before converting.
        if (TextUtils.isEmpty(key) || mData == null || mData.get(key) == null) {
            return dftValue;
        }
        return mData.get(key, dftValue);
    }

    @Override
    public boolean getBoolean(final String key, final boolean dftValue) {
        if (TextUtils.isEmpty(key) || mData == null || mData.get(key) == null) {
            return dftValue;
        }
        return mData.getBooleanValue(key, dftValue);
    }

    @Override
    public int getInt(final String key, final int dftValue) {
        if (TextUtils.isEmpty(key) || mData == null || mData.get(key) == null) {
            return dftValue;
        }
        return mData.getIntValue(key, dftValue);
    }

    @Override
    public float getFloat(final String key, final float dftValue) {
        if (TextUtils.isEmpty(key) || mData == null || mData.get(key) == null) {
            return dftValue;
        }
        return mData.getFloatValue(key, dftValue);
    }

    @Override
    public long getLong(final String key, long dftValue) {
        if (TextUtils.isEmpty(key) || mData == null || mData.get(key) == null) {
            return dftValue;
        }
        return mData.getLongValue(key, dftValue);
    }

    @Override
    public boolean isWithinRate(final String rateNumKey, final String rateDenKey, final boolean dftValue) {
        if (mData == null) {
            KLog.info(TAG, "mData is null, now return default value:%s", dftValue);
            return dftValue;
        }
        final String rateNumString = mData.get(rateNumKey);
        final String rateDenString = mData.get(rateDenKey);
        // Both keys empty gives the default; if only one is empty, its parse below throws and it
        // falls back to 100.
        if (TextUtils.isEmpty(rateNumString) && TextUtils.isEmpty(rateDenString)) {
            KLog.info(TAG, "rate_num and rate_den are both empty, now return default value:%s", dftValue);
            return dftValue;
        }

        // Integer.valueOf throws on null or non-numeric text, and the catch keeps 100; so a num of
        // "20" with no den opens to 20 of 100.
        int rate_num = 100;
        try {
            rate_num = Integer.valueOf(rateNumString);
        } catch (Exception e) {
        }

        // A zero or negative open rate rejects every device without reading the IMEI.
        if (rate_num <= 0) { //对于开放率为0的情况，不必去取机器码了
            KLog.info(TAG, "rate_num <= 0");
            return false;
        }

        int rate_den = 100;
        try {
            rate_den = Integer.valueOf(rateDenString);
        } catch (Exception e) {
        }

        // A base of 1 or less lets every device through, as long as num is positive.
        if (rate_den <= 1) { //如果基数是1，也不用取机器码了
            KLog.info(TAG, "rate_den <= 1");
            return true;
        }

        final int hashCode = DeviceUtils.getImei(ArkValue.gContext).hashCode();
        // The bucket comes from the IMEI's hash, so the same IMEI always lands in the same bucket.
        // For example, num=10 and den=100 gives buckets 0..99, and only buckets 0..9 pass (10 of
        // 100).
        int myHash = Math.abs(hashCode) % rate_den;

        KLog.info(TAG, "myHash: %d, openRate: %d", myHash, rate_num);
        // A num at or above den admits every bucket; num 150 with den 100 passes all devices.
        return myHash < rate_num;
    }

    /**
     * Parsed TV player values, kept until a remote response clears them.
     */
    private List<Double> mDigitList;

    @Override
    public List<Double> getTVPlayerConfigFromServer() {
        // A non-empty cache is returned as is; an empty list is rebuilt on every call.
        if (!FP.empty(mDigitList)) {
            return mDigitList;
        }

        String playerConfigStr;
        if (ArkValue.debuggable()) {
            // Debuggable builds ignore the server value, so the list ends up all zeros.
            playerConfigStr = "";
        } else {
            playerConfigStr = getConfig(TV_PLAYER_CONFIG);
        }


        mDigitList = new ArrayList<>();
        if (!TextUtils.isEmpty(playerConfigStr)) {
            // Spaces are stripped and unparsable parts become 0; for example "1, 2.5,x" gives
            // [1.0, 2.5, 0.0].
            final String tempStr = playerConfigStr.replaceAll(" ", "");
            String[] tvConfig = tempStr.split(",");
            KLog.debug(TAG, "tvConfig " + Arrays.toString(tvConfig) + ",tempStr " + tempStr);
            for (String str : tvConfig) {
                //容忍错误
                mDigitList.add(DecimalUtils.safelyParseDouble(str, 0d));
            }

        }

        //填充默认0.
        for (int i = mDigitList.size(); i < TVHelper.sTVPlayOptions.size(); i++) {
            // Pads with zeros up to the number of TV play options; two values with four options
            // gets two zeros appended, and a longer list is not trimmed.
            mDigitList.add(0d);
        }

        return mDigitList;
    }

    @Override
    public boolean getTVBarrageConfigFromServer() {
        // Reads mData directly without the empty-key guard of the typed getters; defaults to
        // false.
        return mData.getBooleanValue(DynamicConfigInterface.TV_BARRAGE_CONFIG, false);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> setEvent) {
        //网络可用时重新加载config
        if (setEvent.newValue) {
            // Runs query again every time the network comes back, so a fetch that failed earlier
            // is retried then.
            query();
        }
    }
}
