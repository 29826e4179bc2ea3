/*
 * Reads a string from a JSONObject. If the object is null, the key is missing or the read throws,
 * it logs the exception and returns defValue.
 */
package com.duowan.hybrid.react.utils;

import com.duowan.hybrid.react.ReactLog;

import org.json.JSONObject;

/**
 * JsonObject解析
 */
public final class ReactJsonHelper {
    private static final String TAG = "ReactJsonHelper";

    public static String getString(JSONObject jsonObject, String key, String defValue) {
        String result = defValue;
        try {
            result = jsonObject.getString(key);
        } catch (Exception e) {
            ReactLog.error(TAG,"%s",e);
        }
        return result;
    }
}
