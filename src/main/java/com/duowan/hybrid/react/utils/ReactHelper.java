/*
 * Reads typed values out of a React Native ReadableMap without letting exceptions escape, and
 * converts between dp and pixels using the display density. Each reader has two forms: the shorter
 * one passes ignoreError as false so that failures are logged, and the longer one lets the caller
 * silence the log. Every reader follows the same steps: start from the default, try the map
 * getter, and keep the default if the key is empty or the getter throws.
 */
package com.duowan.hybrid.react.utils;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.hybrid.react.ReactLog;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * 便捷方法
 */
public final class ReactHelper {

    private static final String TAG = "ReactHelper";
    /*
     * @param data           解析ReadableMap的数据
     * @param key            解析的key
     * @param defaultParams  默认值
     */
    public static String safelyParseString(ReadableMap data, String key, String defaultParams) {
        return safelyParseString(data, key, defaultParams, false);
    }

    /**
     * A null or empty key skips the lookup and returns defaultParams. A null data map, a missing
     * key or a value of the wrong type makes the getter throw, and the catch keeps the default.
     */
    public static String safelyParseString(ReadableMap data, String key, String defaultParams, boolean ignoreError) {
        String result = defaultParams;
        if (!TextUtils.isEmpty(key)) {
            try {
                // result is assigned only if getString returns, so a throw leaves result at its
                // default.
                result = data.getString(key);
            } catch (Exception e) {
                if (!ignoreError) {
                    ReactLog.error(TAG, "can not parse string/key=%s from data/%s", key, e.getMessage());
                }
            }
        }
        return result;
    }

    public static boolean safelyParseBoolean(ReadableMap data, String key, boolean defaultParams) {
        return safelyParseBoolean(data, key, defaultParams, false);
    }

    public static boolean safelyParseBoolean(ReadableMap data, String key, boolean defaultParams, boolean ignoreError) {
        boolean result = defaultParams;
        if (!TextUtils.isEmpty(key)) {
            try {
                result = data.getBoolean(key);
            } catch (Exception e) {
                if (!ignoreError) {
                    ReactLog.error(TAG, "can not parse bool/key=%s from data/%s", key, e.getMessage());
                }
            }
        }
        return result;
    }

    public static int safelyParseInt(ReadableMap data, String key, int defaultParams) {
        return safelyParseInt(data, key, defaultParams, false);
    }

    /**
     * The flow matches the other readers: if data holds "count" as 3, key "count" returns 3, while
     * an empty key returns defaultParams without touching data.
     */
    public static int safelyParseInt(ReadableMap data, String key, int defaultParams, boolean ignoreError) {
        int result = defaultParams;
        if (!TextUtils.isEmpty(key)) {
            try {
                result = data.getInt(key);
            } catch (Exception e) {
                if (!ignoreError) {
                    ReactLog.error(TAG, "can not parse bool/key=%s from data/%s", key, e.getMessage());
                }
            }
        }
        return result;
    }

    public static double safelyParseDouble(ReadableMap data, String key, double defaultParams) {
        return safelyParseDouble(data, key, defaultParams, false);
    }

    public static double safelyParseDouble(ReadableMap data, String key, double defaultParams, boolean ignoreError) {
        double result = defaultParams;
        if (!TextUtils.isEmpty(key)) {
            try {
                result = data.getDouble(key);
            } catch (Exception e) {
                if (!ignoreError) {
                    ReactLog.error(TAG, "can not parse bool/key=%s from data/%s", key, e.getMessage());
                }
            }
        }
        return result;
    }


    public static ReadableMap safelyParseMap(ReadableMap data, String key) {
        return safelyParseMap(data, key, false);
    }

    public static ReadableMap safelyParseMap(ReadableMap data, String key, boolean ignoreError) {
        // Unlike the scalar readers there is no caller default, so an empty key or any failed read
        // yields null and callers must check for null.
        ReadableMap result = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                result = data.getMap(key);
            } catch (Exception e) {
                if (!ignoreError) {
                    ReactLog.error(TAG, "can not parse bool/key=%s from data/%s", key, e.getMessage());
                }
            }
        }
        return result;
    }


    public static ReadableArray safelyParseArray(ReadableMap data, String key) {
        return safelyParseArray(data, key, false);
    }

    public static ReadableArray safelyParseArray(ReadableMap data, String key, boolean ignoreError) {
        // As with safelyParseMap, null means an empty key or a failed read.
        ReadableArray result = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                result = data.getArray(key);
            } catch (Exception e) {
                if (!ignoreError) {
                    ReactLog.error(TAG, "can not parse bool/key=%s from data/%s", key, e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, double dpValue) {
        // density is the number of pixels per dp, for example 2.0 on a screen where one dp spans
        // two pixels.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 10.3
        // dp at density 2.0 gives 20.6 + 0.5 = 21.1, which casts to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, double pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is the inverse of dp2px with the same rounding: 45 px at density 2.0 gives 22.5 +
        // 0.5 = 23.0, so the result is 23.
        return (int) (pxValue / scale + 0.5f);
    }
}
