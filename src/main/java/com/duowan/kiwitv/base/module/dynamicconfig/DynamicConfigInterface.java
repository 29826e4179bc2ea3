/*
 * Holds the key names used to look up dynamic configuration, along with DynamicConfigResult, a
 * wrapper over a string map that offers typed getters. Each getter returns the caller's default
 * when the key is missing or its value is empty, and the numeric getters do the same for text that
 * does not parse. The _NUM/_DEN key pairs match the numerator and denominator arguments of
 * DynamicConfigModule.isWithinRate.
 */
package com.duowan.kiwitv.base.module.dynamicconfig;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：动态配置接口定义
 */
public class DynamicConfigInterface {

    /**
     * Boolean values are true only for exactly "1". Any other non-empty text, such as "true",
     * reads as false.
     */
    public static final String VALUE_ENABLED_DEFAULT = "1";

    public static final String KEY_TINKER_SAVELOG_ENABLE = "tinker_savelog_enable";

    public static final String KEY_BUGLY_OPEN_RATE_NUM = "hyadr_bugly_open_rate_num";
    public static final String KEY_BUGLY_OPEN_RATE_DEN = "hyadr_bugly_open_rate_den";

    /**
     * Crash和ANR 劫持的总开关
     */
    public static final String KEY_CRASH_OPEN_RATE_NUM = "hyadr_crash_open_rate_num";
    public static final String KEY_CRASH_OPEN_RATE_DEN = "hyadr_crash_open_rate_den";

    public static final String KEY_BUGLY_OPEN_CATCH_ANR_RATE_NUM = "hyadr_bugly_open_catch_anr_rate_num";
    public static final String KEY_BUGLY_OPEN_CATCH_ANR_RATE_DEN = "hyadr_bugly_open_catch_anr_rate_den";

    /**
     * Native bug的劫持开关和数值
     */
    public static final String KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_NUM = "hyadr_bugly_open_catch_native_rate_num";
    public static final String KEY_BUGLY_OPEN_CATCH_NATIVE_RATE_DEN = "hyadr_bugly_open_catch_native_rate_den";

    /**
     * 全局异步配置信息
     */
    public static class DynamicConfigResult {

        /**
         * Copies the entries, so later changes to the passed map do not reach this result. A null
         * map makes putAll throw NullPointerException.
         */
        public DynamicConfigResult(Map<String,String> map){
            mMap.putAll(map);
        }

        /**
         * Field initialisers run before the constructor body, so this map exists for putAll even
         * though it is declared after the constructor.
         */
        private Map<String,String> mMap = new HashMap<>();

        public String get(String key){
            return mMap.get(key);
        }

        public String get(String key,String defaultValue){
            final String strVal = get(key);
            // An empty string counts as missing. A stored "" returns defaultValue.
            return !TextUtils.isEmpty(strVal) ? strVal : defaultValue;
        }

        public int getIntValue(String key, int defaultValue){
            String stringValue = mMap.get(key);
            if(!TextUtils.isEmpty(stringValue)){
                try {
                    // For example, "12" gives 12. "1.5" or " 12" throws NumberFormatException,
                    // which prints a stack trace and keeps the default.
                    defaultValue = Integer.valueOf(stringValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }

        public boolean getBooleanValue(String key, boolean defaultValue){
            String stringValue = mMap.get(key);
            if(!TextUtils.isEmpty(stringValue)){
                // "1" gives true. "0" or "yes" gives false. A missing or empty value gives the
                // default.
                defaultValue = VALUE_ENABLED_DEFAULT.equals(stringValue) ? true : false;
            }
            return defaultValue;
        }

        public float getFloatValue(String key, float defaultValue){
            String stringValue = mMap.get(key);
            if(!TextUtils.isEmpty(stringValue)){
                try {
                    // Float.valueOf also accepts forms such as "0.5" and "1e3".
                    defaultValue = Float.valueOf(stringValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }

        public long getLongValue(String key, long defaultValue) {
            String stringValue = mMap.get(key);
            if(!TextUtils.isEmpty(stringValue)){
                try {
                    defaultValue = Long.valueOf(stringValue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }

        public void replaceConfigMap(Map<String,String> map){
            // Takes the caller's map as it is, without copying, unlike the constructor. Later
            // changes to that map show up in every getter.
            mMap = map;
        }
    }
}
