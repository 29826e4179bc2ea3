/*
 * Keeps a string-to-string map of server-driven settings and exposes typed readers for player,
 * decoder, help-solution, notice and blue-ray switches. asyncConfig first loads the copy saved in
 * preferences and then requests the network map. The network callback swaps that map in under the
 * instance lock, marks that a network result has arrived, saves it back to preferences and hands
 * copies to EventBus subscribers and MultiRateConfig. Readers use whatever map is current, so
 * before any load every key reads as null.
 */
package com.duowan.kiwitv.base.module;

import android.app.Application;
import android.text.TextUtils;

import com.duowan.kiwitv.base.player.MultiRateConfig;
import com.duowan.kiwitv.base.proto.ProGetDynamicConfig;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.ProtoCallback;
import com.duowan.lang.wup.ThreadType;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicConfigModule extends BaseModule {

    /**
     * One help entry pairing a title with its URL, built by getSolutionList from same-index items
     * of two comma-separated settings.
     */
    public static class SolutionEntity implements Serializable {
        public SolutionEntity(String title, String url) {
            solutionTitle = title;
            solutionUrl = url;
        }
        public String solutionTitle;
        public String solutionUrl;
    }

    /**
     * Always replaced as a whole, never edited in place; volatile so a map swapped in on the
     * callback thread is visible to readers on other threads.
     */
    private volatile Map<String, String> mConfig = new HashMap<String, String>();
    private Application mAppContext;
    /**
     * Set only when a network result has been applied; it stays false when requests fail or return
     * null, so asyncConfig keeps re-requesting and getSolutionList keeps reloading the stored
     * copy.
     */
    private volatile boolean mHasAsyncConfig = false;

    private static final String BLUE_RAY_4M_DEFALE_VALUE = "0";
    private static final String BLUE_RAY_DEFALE_VALUE = "0";

    /**
     * 是否允许蓝光4M
     */
    private static final String IS_OPEN_BLUE_RAY_4M = "open_blue_ray_4m";
    /**
     * 是否允许蓝光设置
     */
    private static final String IS_OPEN_BLUE_RAY = "adr_tv_open_blue_ray";


    DynamicConfigModule() {
    }

    @Override
    public void init(Application application, boolean isInDebug) {
        mAppContext = application;
    }

    public void asyncConfig(boolean isForceRefresh) {
        // Without force, a call after a successful network load does nothing.
        if (isForceRefresh || !mHasAsyncConfig) {
            getConfigFromCache();
            getConfigFromNet();
        }
    }

    private void getConfigFromCache() {
        // Replacing the whole map means keys missing from the stored config do not linger from an
        // earlier load.
        mConfig = new HashMap<String, String>(PreferenceUtils.getConfig());
    }

    private void getConfigFromNet() {
        WupClient.newCall(new ProGetDynamicConfig())
                .enqueue(CachePolicy.ONLY_NET, ThreadType.ASYNC, new ProtoCallback() {
            @Override
            public void onResponse(WupResult wupResult) {
                Map<String, String> map = (Map<String, String>) wupResult.getResult(ProGetDynamicConfig.class);
                // A null result leaves the current map and the flag untouched.
                if (map != null) {
                    Map<String, String> config = new HashMap<String, String>(map);
                    // Flag and map change together under the same lock getSolutionList takes, so
                    // once the flag is set that method cannot overwrite this map with the stored
                    // copy.
                    synchronized (DynamicConfigModule.this) {
                        mHasAsyncConfig = true;
                        mConfig = config;
                    }
                    PreferenceUtils.setConfig(map);

                    // Posted after the fields change, so subscribers calling getConfig already see
                    // the new values; each receiver gets its own DynamicConfigResult.
                    EventBus.getDefault().post(new DynamicConfigResult(config));
                    MultiRateConfig.getInstance().onDynamicConfig(new DynamicConfigResult(config));
                }
            }
        });
    }

    /**
     * 获取预存在本地的配置内容，不存在时返回null
     */
    public String getConfig(String key) {
        return mConfig.get(key);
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
        String hidePlayerStr = getConfig("disablePlayer");
        if (TextUtils.isEmpty(hidePlayerStr)) {
            return new String[0];
        }
        // The pipe is escaped because split takes a regex: "a|b" yields {"a", "b"}, while an empty
        // or missing value gives an empty array, never null.
        return hidePlayerStr.split("\\|");
    }

    public List<SolutionEntity> getSolutionList() {
        synchronized (this) {
            if (!mHasAsyncConfig) {
                getConfigFromCache();
            }
        }
        List<SolutionEntity> list = null;
        // A missing title or URL setting returns null, not an empty list.
        if (TextUtils.isEmpty(getConfig("solution_title"))
                || TextUtils.isEmpty(getConfig("solution_url"))) {
        } else {
            list = new ArrayList<SolutionEntity>();
            String[] titleArr = getConfig("solution_title").split(",");
            String[] urlArr = getConfig("solution_url").split(",");
            // Pairs stop at the shorter list: titles "A,B,C" with URLs "u1,u2" give two entries.
            for (int i = 0; i < titleArr.length && i < urlArr.length; ++i) {
                SolutionEntity entity = new SolutionEntity(titleArr[i], urlArr[i]);
                list.add(entity);
            }
        }
        return list;
    }

    public String[] getNoticeInfo() {
        if (TextUtils.isEmpty(getConfig("notice_title"))
                || TextUtils.isEmpty(getConfig("notice_content"))
                || TextUtils.isEmpty(getConfig("notice_end_time"))
                || TextUtils.isEmpty(getConfig("notice_weight"))) {
            return null;
        } else {
            // Order is title, content, end time, weight; null if any of the four is empty or
            // missing.
            return new String[] { getConfig("notice_title"),
                    getConfig("notice_content"), getConfig("notice_end_time"),
                    getConfig("notice_weight") };
        }

    }

    public boolean isOpenBlueRay4M(){
        String config = getConfig(IS_OPEN_BLUE_RAY_4M);
        // A missing value or "0" means off, and any other non-empty text means on: "1" gives true,
        // "0" gives false.
        return !TextUtils.isEmpty(config) && !BLUE_RAY_4M_DEFALE_VALUE.equals(config);
    }

    public boolean isOpenBlueRay() {
        String config = getConfig(IS_OPEN_BLUE_RAY);
        return !TextUtils.isEmpty(config) && !BLUE_RAY_DEFALE_VALUE.equals(config);
    }

    public static class DynamicConfigResult {

        private Map<String, String> mMap = new HashMap<String, String>();
        
        public DynamicConfigResult(Map<String, String> map) {
            mMap.putAll(map);
        }
        
        public String get(String key) {
            return mMap.get(key);
        }
        
        public int getIntValue(String key, int defaultVaule) {
            String string = mMap.get(key);
            if (!TextUtils.isEmpty(string)) {
                try {
                    // "42" yields 42; "4x" prints the stack trace and keeps the default, as do
                    // empty and missing values.
                    defaultVaule = Integer.valueOf(string);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return defaultVaule;
        }

        /**
         * 内存替换
         */
        public void replaceConfigMap(Map<String,String> map) {
            // Stores the given reference itself, unlike the constructor, so later changes to that
            // map show through get.
            mMap= map;
        }
    }

}
