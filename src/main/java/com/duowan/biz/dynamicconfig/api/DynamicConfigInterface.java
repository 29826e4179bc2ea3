/*
 * Defines the string keys and integer mode constants for dynamic configuration, plus
 * DynamicConfigResult, which wraps a string-to-string map and converts its values to typed
 * results. Callers build a result from a map, then read values by key through get, getIntValue,
 * getBooleanValue, getFloatValue or getLongValue. Each of these falls back to a supplied default
 * when the value is missing, empty or, for numbers, unparseable. The held map can be swapped or
 * handed out directly, so lookups reflect whatever map the result holds at call time.
 */
package com.duowan.biz.dynamicconfig.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants and the nested result type, so it carries no instance state of its
 * own.
 */
public class DynamicConfigInterface {

    // String属性
    public static final String KEY_LOGIN_MODEL = "huya_login_model";
    public static final String KEY_CDN_BLACK_LIST = "key_cdn_line_black_list";
    public static final String KEY_HUYA_MODE = "key_huya_mode";
    public static final String KEY_EMOJI_CONFIG = "hyadr_tv_emoji_config";
    public static final String KEY_FUNCTION_TRANSPORTERS = "hyadr_function_transporters";

    //Bugly相关
    public static final String KEY_CRASH_OPEN_RATE_NUM = "hyadr_crash_open_rate_num";
    public static final String KEY_CRASH_OPEN_RATE_DEN = "hyadr_crash_open_rate_den";

    public static final String KEY_BUGLY_OPEN_RATE_NUM = "hyadr_bugly_open_rate_num";
    public static final String KEY_BUGLY_OPEN_RATE_DEN = "hyadr_bugly_open_rate_den";

    public static final String KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_NUM = "hyadr_bugly_open_catch_native_rate_num";
    public static final String KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_DEN = "hyadr_bugly_open_catch_native_rate_den";

    public static final String KEY_BUGLY_OPEN_CATCH_ANR_RATE_NUM = "hyadr_bugly_open_catch_anr_rate_num";
    public static final String KEY_BUGLY_OPEN_CATCH_ANR_RATE_DEN = "hyadr_bugly_open_catch_anr_rate_den";

    // boolean类型的key
    public static final String KEY_ENABLE_NATIVE_BITMAP = "key_enable_native_bitmap";
    // 视频相关

    public static final String KEY_ENABLE_P2P = "hyadr_enable_p2p";

    public static final String KEY_USE_CONSISTEN_HASH = "hyadrtv_use_consisten_hash";

    public static final String KEY_CDNLINE_USE_LOCAL_DNS = "hyadrtv_cdnline_use_local_dns";

    public static final String KEY_ENABLE_GZIP = "hyadr_enable_http_gzip";
    // 推送信令
    public static final String KEY_HYSIGNAL_PUSH_FREQUENCY = "hyadr_hysignal_push_frequency";
    public static final String KEY_MSG_PUSH_TYPE = "hyadr_msg_push_type";

    public static final String KEY_HYSIGNAL_AUTO_CONNECT_INTERVAL = "hyadr_hysignal_auto_connect_interval";

    // task相关
    public static final String KEY_HYSIGNAL_TASK_LIMITFREQUENCY = "hyadr_hysignal_task_limitfrequency";
    public static final String KEY_HYSIGNAL_TASK_NETWORKSTATUSSENSITIVE = "hyadr_hysignal_task_networkstatussensitive";
    public static final String KEY_HYSIGNAL_TASK_LIMITFLOW = "hyadr_hysignal_task_limitflow";
    public static final String KEY_HYSIGNAL_TASK_CHANNELSELECT = "hyadr_hysignal_task_channelselect";

    public static final String KEY_HYSIGNAL_TASK_TOTALTIMEOUT = "hyadr_hysignal_task_totaltimeout";
    public static final String KEY_HYSIGNAL_TASK_RETRYCOUNT = "hyadr_hysignal_task_retrycount";


    public static final String KEY_HOME_AUTO_PLAY = "key_home_auto_play";
    public static final String KEY_ENABLE_DAMMU = "key_enable_danmu";
    public static final String KEY_ENABLE_INTERACT = "key_enable_interact";
    public static final String KEY_NEED_DELAY = "key_need_delay";
    public static final String KEY_IS_REPORT_HY_CRASH_URL = "is_report_to_huya_crash";
    public static final String KEY_SOFT_DECODE_MAX_RATE = "softDecodeMaxRate";
    public static final String KEY_DEFAULT_SURFACE_BARRAGE = "default_surface_barrage";
    public static final String KEY_TINKER_SAVELOG_ENABLE = "tinker_savelog_enable";
    public static final String KEY_DAMMAKU_OPTION = "key_danmaku_option";
    public static final String KEY_VIDEO_ACTION = "key_video_action";
    public static final String KEY_ACTIVITY_ANIMATION = "key_is_activity_animation";
    public static final String KEY_MAX_LIVE_HEIGHT = "key_max_live_height";
    public static final String KEY_HAS_LUXURY_BARRAGE_MODE = "has_luxury_barrage_mode";

    // local key
    public static final String LOCAL_DYNAMIC_CONFIG = "local_dynamic_config";
    public static final String LOCAL_HTTPDNS_CONFIG_SETED = "local_httpdns_config_seted";
    public static final String LOCAL_ENABLED_CONSISTEN_HASH_CONFIG = "local_enabled_consisten_hash_config";
    public static final String LOCAL_HTTPDNS_SELECT_INDEX_CONFIG= "local_httpdns_select_index_config";
    public static final String LOCAL_PUSH_CHANNEL_SELECT_CONFIG = "local_push_channel_select_config";
    public static final String TV_BARRAGE_CONFIG = "TvBarrageConfig";

    public static final String SHOW_UPGRADE_FREELY = "showUpgradeFreely";


    /**
     * This is the one string that getBooleanValue reads as true; any other non-empty value reads
     * as false.
     */
    public static final String VALUE_ENABLED_DEFAULT = "1";

    /**
     * Nothing in this class checks a stored mode against these values, so getIntValue returns any
     * stored integer unchanged.
     */
    public static final int HUYA_MODE_VALUE_DEFAULT = 0;
    public static final int HUYA_MODE_VALUE_NORMAL = 1;
    public static final int HUYA_MODE_VALUE_SPECIAL = 2;
    public static final int HUYA_MODE_VALUE_NEW = 3;
    /**
     * Every typed getter treats a null or empty string as absent and returns the caller's default
     * in that case.
     */
    public static class DynamicConfigResult {
        // 保存配置的key值对
        private Map<String, String> mMap = new HashMap<>();

        /**
         * The entries are copied into a fresh HashMap, so later edits to the caller's map do not
         * reach this result. A null map makes putAll throw NullPointerException.
         */
        public DynamicConfigResult(Map<String, String> map) {
            mMap.putAll(map);
        }

        public String get(String key){
            return mMap.get(key);
        }

        /**
         * A missing key and a stored "" both yield defaultVal, so a caller never gets back an
         * empty string unless defaultVal is one.
         */
        public String get(String key, String defaultVal){
            String val = get(key);
            return !TextUtils.isEmpty(val) ? val : defaultVal;
        }

        /**
         * For example, "42" returns 42. "4.2", "abc", " 42" (Integer.valueOf does not trim) and
         * "3000000000" (past int range) each throw NumberFormatException, which is printed before
         * defaultVal is returned.
         */
        public int getIntValue(String key, int defaultVal){
            String val = mMap.get(key);
            if(!TextUtils.isEmpty(val)){
                try{
                    return Integer.valueOf(val);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
            return defaultVal;
        }

        public boolean getBooleanValue(String key, boolean defaultVal) {
            String val = mMap.get(key);
            // Only an exact "1" gives true, so "0", "true" and "yes" all give false rather than
            // the default.
            return !TextUtils.isEmpty(val) ? "1".equals(val) : defaultVal;
        }

        public float getFloatValue(String key, float defaultVal) {
            String val = mMap.get(key);
            if(!TextUtils.isEmpty(val)){
                try{
                    // Float.valueOf trims surrounding whitespace and accepts exponent form, so "
                    // 1e3" yields 1000.0, unlike the int and long parsers.
                    return Float.valueOf(val);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
            return defaultVal;
        }

        public long getLongValue(String key, long defaultVal) {
            String val = mMap.get(key);
            if(!TextUtils.isEmpty(val)){
                try{
                    // The wider range means "3000000000" parses here even though getIntValue would
                    // fall back to its default for the same value.
                    return Long.valueOf(val);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
            return defaultVal;
        }

        public void replaceConfigMap(Map<String, String> map) {
            // The map reference is stored without copying, so the caller's later edits show up in
            // lookups. Passing null makes every later getter throw NullPointerException.
            mMap = map;
        }

        public Map<String, String> getMap() {
            // This returns the live internal map, so changes made through it alter what the
            // getters return.
            return mMap;
        }
    }
}
