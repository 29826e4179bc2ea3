/*
 * Keeps the newest configuration snapshot in mData. init() loads the snapshot stored in
 * preferences and then forces a network fetch. A non-null response swaps the snapshot under this
 * object's lock, persists it, and passes it to EventBus subscribers and to MultiLineConfig. The
 * getters read single keys from the current snapshot, and some of them split multi-value strings.
 * isWithinRate picks a stable per-device bucket from the IMEI hash so that a feature can be
 * enabled for a fraction of devices.
 */
package com.duowan.kiwitv.base.module.dynamicconfig;

import android.app.Application;
import android.text.TextUtils;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.BaseModule;
import com.duowan.kiwitv.base.module.live.MultiLineConfig;
import com.duowan.kiwitv.base.proto.ProGetDynamicConfig;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.ProtoCallback;
import com.duowan.lang.wup.ThreadType;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：启动时先读取缓存中的配置，再异步从网络拉取并更新缓存
 */

public class DynamicConfigModule extends BaseModule {

    private static final String TAG = "DynamicConfigModule";

    /**
     * Volatile so that other threads see each newly assigned snapshot. This class always replaces
     * it whole and never changes it in place.
     */
    private volatile DynamicConfigInterface.DynamicConfigResult mData = null;
    /**
     * Becomes true only after the first non-null network response. It gates asyncConfig(false) and
     * the cache reload in getSolutionList.
     */
    private volatile boolean mHasAsyncConfig = false;

    @Override
    public void init(Application app, boolean isDebug) {
        getConfigFromCache();
        asyncConfig(true);
    }

    /**
     * 异步强制请求一次策略数据
     * @param force true 不管有没有请求成功都继续请求网络 false 在请求成功之后不再发起新的请求
     */
    public void asyncConfig(boolean force) {
        // force=true always fetches. force=false fetches only until one network result has
        // arrived. The flag is set only on a response, so several calls made before then each
        // start a request.
        if (force || !mHasAsyncConfig) {
            getConfigFromNet();
        }
    }
    
    public static class SolutionEntity implements Serializable {
        public String solutionTitle;
        public String solutionUrl;
        public SolutionEntity(String solutionTitle, String solutionUrl) {
            this.solutionTitle = solutionTitle;
            this.solutionUrl = solutionUrl;
        }
    }

    private void getConfigFromCache() {
        mData = new DynamicConfigInterface.DynamicConfigResult(PreferenceUtils.getConfig());
    }

    private void getConfigFromNet() {
        WupClient.newCall(new ProGetDynamicConfig()).enqueue(CachePolicy.ONLY_NET, ThreadType.ASYNC, new ProtoCallback(){
            @Override
            public void onResponse(WupResult wupResult) {
                Map<String, String> newConfig  = wupResult.getResult(ProGetDynamicConfig.class);
                // A null result leaves both the snapshot and the flag unchanged, so the cached or
                // earlier network values stay in use.
                if (newConfig != null) {
                    // The flag and the snapshot change together under the same lock that
                    // getSolutionList holds. Its cache reload therefore cannot overwrite a network
                    // snapshot between its check and its assignment.
                    synchronized (DynamicConfigModule.this) {
                        mHasAsyncConfig = true;
                        mData = new DynamicConfigInterface.DynamicConfigResult(newConfig);
                    }
                    PreferenceUtils.setConfig(newConfig);
                    EventBus.getDefault().post(mData);
                    MultiLineConfig.getInstance().onDynamicConfig(mData);
                }
            }
        });
    }

    /**
     * Returns null for a missing key. It relies on init() having already loaded a snapshot into
     * mData.
     */
    public String getConfig(String key) {
        return mData.get(key);
    }

    public String getRecomPlayer() {
        return getConfig("recomPlayer");
    }

    public String getForcePlayer() {
        return getConfig("forcePlayer");
    }

    public String getRecomDecode() {
        return getConfig("recomDecode");
    }

    public String getForceDecode() {
        return getConfig("forceDecode");
    }

    public String[] getDisablePlayer() {
        String hidePlayerStr =  getConfig("disablePlayer");
        // The pipe is escaped because split takes a regex. For example, "a|b" gives ["a", "b"],
        // and an empty or missing value gives an empty array.
        return TextUtils.isEmpty(hidePlayerStr) ? new String[0] : hidePlayerStr.split("\\|");
    }

    /**
     * 解决方案列表，标题与链接分别以逗号分隔，按位置一一对应
     * @return 解析后的列表，缺少参数时为null
     */
    public List<SolutionEntity> getSolutionList() {
        // Until a network result arrives, preferences are read again, so values saved there since
        // startup are picked up.
        synchronized (this) {
            if (!mHasAsyncConfig) {
                getConfigFromCache();
            }
        }
        List<SolutionEntity> entityList = null;
        if(!TextUtils.isEmpty(getConfig("solution_title")) && !TextUtils.isEmpty(getConfig("solution_url"))) {
            entityList = new ArrayList<>();
            String[] titles = getConfig("solution_title").split(",");
            String[] urls = getConfig("solution_url").split(",");
            // Titles and URLs are paired by index, and extras in the longer list are dropped. For
            // example, titles "A,B,C" with URLs "u1,u2" give two entities.
            for(int i = 0; i < titles.length && i < urls.length; ++i) {
                SolutionEntity solutionEntity = new SolutionEntity(titles[i],urls[i]);
                entityList.add(solutionEntity);
            }
        }
        return entityList;
    }

    /**
     * 获取系统通告信息
     *
     * @return 标题、内容、结束时间、权重；缺少任一项时为null
     */
    public String[] getNoticeInfo() {

        // All four keys must be non-empty. If any is missing, the whole notice is null.
        if (!TextUtils.isEmpty(getConfig("notice_title"))
                && !TextUtils.isEmpty(getConfig("notice_content"))
                && !TextUtils.isEmpty(getConfig("notice_end_time"))
                && !TextUtils.isEmpty(getConfig("notice_weight"))) {
            return new String[]{getConfig("notice_title"), getConfig("notice_content"),
                    getConfig("notice_end_time"), getConfig("notice_weight")};
        }

        return null;
    }

    public DynamicConfigInterface.DynamicConfigResult getConfig() {
        return mData;
    }

	/**
	 * Returns defaultEnable when there is no snapshot or when both keys are empty. If only one key
	 * is present, the missing or unparsable side falls back to 100. For example, num "10" with no
	 * den gives den 100, so devices in buckets 0 to 9 pass.
	 */
	public boolean isWithinRate(String rate_num, String rate_den, boolean defaultEnable) {
		boolean ret = false;

		if (mData == null) {
			KLog.info(TAG, "mData is null, now return default value:%s", defaultEnable);
            ret = defaultEnable;
		} else {
            String rate_num_str = mData.get(rate_num);
            String rate_den_str = mData.get(rate_den);

            if (TextUtils.isEmpty(rate_num_str) && TextUtils.isEmpty(rate_den_str)) {
                KLog.info(TAG, "rate_num and rate_den are both empty, now return default value:%s", defaultEnable);
                ret = defaultEnable;
            } else {
                int rate_num_int;
                try {
                    rate_num_int = Integer.valueOf(rate_num_str);
                } catch (Exception e) {
                    // A missing or unparsable numerator becomes 100. With the default denominator
                    // of 100, every bucket then passes.
                    rate_num_int = 100;
                }
                if (rate_num_int <= 0) {
                    KLog.info(TAG, "rate_num <= 0");
                    ret = false;
                } else {
                    int rate_den_int;
                    try {
                        rate_den_int = Integer.valueOf(rate_den_str);
                    } catch (Exception e) {
                        rate_den_int = 100;
                    }
                    // Reached only with a positive numerator. A denominator of 0 or 1 enables
                    // every device without hashing.
                    if (rate_den_int <= 1) {
                        KLog.info(TAG, "rate_den <= 1");
                        ret = true;
                    } else {
                        // 按设备IMEI的哈希值分桶，决定本设备是否落在开启比例内
                        int myHash = DeviceUtils.getImei(ArkValue.gContext).hashCode();
                        // The bucket runs from 0 to rate_den_int - 1 and stays the same per device
                        // for a given denominator. For example, num 10 and den 100 pass buckets 0
                        // to 9.
                        myHash = Math.abs(myHash) % rate_den_int;
                        KLog.info(TAG, "myHash: %d, openRate: %d", myHash, rate_num_int);
                        ret = (myHash < rate_num_int);
                    }
                }
            }
		}
		return ret;
	}
}
