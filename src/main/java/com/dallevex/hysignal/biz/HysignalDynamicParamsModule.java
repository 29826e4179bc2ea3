/*
 * Holds per-task signal settings (channel choice, flow and frequency limits, network-status
 * sensitivity, retry count, total timeout) read from dynamic config as JSON objects of task id to
 * string value. init pulls the current config once, and later config events reach onDynamicConfig
 * and replace every map. Each getter looks its task id up through getMapValue and falls back to a
 * module-wide default. That default comes from the map's "default" entry, or from the caller for
 * retry count.
 */
package com.dallevex.hysignal.biz;

import android.app.Application;

import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hysignal.out.IHysignalDynamicParamsModule;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

@SuppressWarnings("unused")
public class HysignalDynamicParamsModule extends BaseModule implements IHysignalDynamicParamsModule {
    private static final String TAG = "HysignalDynamicParamsModule";

    private static final int FALSE = 0;
    private static final int TRUE = 1;

    /**
     * task.id:SerialId
     */
    private Map<String, String> mChannelSelectMap;
    /**
     * Fallback channel for ids with no entry; it is re-read from the "default" entry whenever the
     * channel map parses, and keeps its last value when it does not.
     */
    private int mDefaultChannel = 3;

    /**
     * task.id:0-no 1-yes
     */
    private Map<String, String> mLimitFlowMap;
    private int mDefaultLimitFlow = 1;

    /**
     * task.id:0-no 1-yes
     */
    private Map<String, String> mLimitFrequencyMap;
    private int mDefaultLimitFrequency = 1;

    /**
     * Same task-id-to-0/1 shape as the limit maps, but its fallback is 0, so tasks are not
     * network-sensitive unless configured.
     */
    private Map<String, String> mNetworkStatusSensitiveMap;
    private int mDefaultNetworkStatusSensitive = 0;

    /**
     * task.id:第一次失败后动态重试次数
     */
    private Map<String, String> mRetryCountMap;

    /**
     * task.id:总超时时间
     */
    private Map<String, String> mTotalTimeoutMap;
    private int mDefaultTotalTimeout = 0;

    @Override
    public void init(Application app, boolean isDebug, boolean isMain) {
        super.init(app, isDebug, isMain);
        // Applies whatever config is already loaded, so getters hold configured values before any
        // config event arrives; a null result is ignored by onDynamicConfig.
        IDynamicConfigModule module = ServiceRepository.instance().getService(IDynamicConfigModule.class);
        onDynamicConfig(module.getConfig());
    }

    /**
     * Receives config updates from the event bus and also runs directly from init.
     */
    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        KLog.debug(TAG, "onDynamicConfig");
        if (null == result) {
            KLog.info(TAG, "null == result");
            return;
        }

        // The anonymous TypeToken subclass keeps the generic Map<String, String> type so the JSON
        // parser can build a typed map.
        final Type STRING_DICT = new TypeToken<Map<String, String>>() {
        }.getType();

        String channelSelect = result.get(DynamicConfigInterface.KEY_HYSIGNAL_TASK_CHANNELSELECT);
        // The field is overwritten even when parsing yields null; getters then use the default
        // field, which still holds its earlier value.
        mChannelSelectMap = JsonUtils.parseJson(channelSelect, STRING_DICT);
        if (null != mChannelSelectMap) {
            // Example: {"default":"5","t1":"2"} gives getChannelSelect("t1") = 2 and
            // getChannelSelect("t2") = 5, since the missing key falls back to this default.
            mDefaultChannel = DecimalUtils.safelyParseInt(
                    mChannelSelectMap.get("default"),
                    3);
        }

        String limitFlow = result.get(DynamicConfigInterface.KEY_HYSIGNAL_TASK_LIMITFLOW);
        mLimitFlowMap = JsonUtils.parseJson(limitFlow, STRING_DICT);
        if (null != mLimitFlowMap) {
            mDefaultLimitFlow = DecimalUtils.safelyParseInt(
                    mLimitFlowMap.get("default"),
                    1);
        }

        String limitFrequency = result.get(DynamicConfigInterface.KEY_HYSIGNAL_TASK_LIMITFREQUENCY);
        mLimitFrequencyMap = JsonUtils.parseJson(limitFrequency, STRING_DICT);
        if (null != mLimitFrequencyMap) {
            mDefaultLimitFrequency = DecimalUtils.safelyParseInt(
                    mLimitFrequencyMap.get("default"),
                    1);
        }

        String networkStatusSensitive = result.get(DynamicConfigInterface.KEY_HYSIGNAL_TASK_NETWORKSTATUSSENSITIVE);
        mNetworkStatusSensitiveMap = JsonUtils.parseJson(networkStatusSensitive, STRING_DICT);
        if (null != mNetworkStatusSensitiveMap) {
            mDefaultNetworkStatusSensitive = DecimalUtils.safelyParseInt(
                    mNetworkStatusSensitiveMap.get("default"),
                    0);
        }

        String retryCount = result.get(DynamicConfigInterface.KEY_HYSIGNAL_TASK_RETRYCOUNT);
        // No module-wide default is stored for retries; getRetryCount takes the fallback from its
        // caller instead.
        mRetryCountMap = JsonUtils.parseJson(retryCount, STRING_DICT);

        String totalTimeout = result.get(DynamicConfigInterface.KEY_HYSIGNAL_TASK_TOTALTIMEOUT);
        mTotalTimeoutMap = JsonUtils.parseJson(totalTimeout, STRING_DICT);
        if (null != mTotalTimeoutMap) {
            mDefaultTotalTimeout = DecimalUtils.safelyParseInt(
                    mTotalTimeoutMap.get("default"),
                    0);
        }
    }

    @Override
    public int getChannelSelect(String key) {
        int value = getMapValue(mChannelSelectMap, key, mDefaultChannel);
        KLog.debug(TAG, "getChannelSelect key = %s, value = %s", key, value);
        return value;
    }

    @Override
    public boolean getLimitFlow(String key) {
        int value = getMapValue(mLimitFlowMap, key, mDefaultLimitFlow);
        KLog.debug(TAG, "getLimitFlow key = %s, value = %s", key, value);
        // Only the exact value 1 counts as true, so a configured "2" or any other number reads as
        // false.
        return TRUE == value;
    }

    @Override
    public boolean getLimitFrequency(String key) {
        int value = getMapValue(mLimitFrequencyMap, key, mDefaultLimitFrequency);
        KLog.debug(TAG, "getLimitFrequency key = %s, value = %s", key, value);
        return TRUE == value;
    }

    @Override
    public boolean getNetworkStatusSensitive(String key) {
        int value = getMapValue(mNetworkStatusSensitiveMap, key, mDefaultNetworkStatusSensitive);
        KLog.debug(TAG, "getNetworkStatusSensitive key = %s, value = %s", key, value);
        return TRUE == value;
    }

    @Override
    public int getRetryCount(String key, int defValue) {
        // A missing map or key returns the caller's defValue unchanged.
        int value = getMapValue(mRetryCountMap, key, defValue);
        KLog.debug(TAG, "getRetryCount key = %s, value = %s", key, value);
        return value;
    }

    @Override
    public int totalTimeout(String key) {
        int value = getMapValue(mTotalTimeoutMap, key, mDefaultTotalTimeout);
        KLog.debug(TAG, "totalTimeout key = %s, value = %s", key, value);
        return value;
    }

    /**
     * Shared lookup for all getters: a null map or a missing key leads to defValue, and any other
     * string is parsed with defValue as the fallback.
     */
    private int getMapValue(Map<String, String> map, String key, int defValue) {
        if (null != map) {
            return DecimalUtils.safelyParseInt(map.get(key), defValue);
        } else {
            return defValue;
        }

    }
}
