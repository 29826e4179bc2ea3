/*
 * Converts objects to and from JSON with one shared Gson instance. The two parseJson overloads log
 * any parse failure and swallow it, while parseJsonWithThrowable lets the failure reach the
 * caller.
 */
package com.duowan.ark.util.json;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson helpers; parseJson returns null on bad input. */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final Gson sGson = new Gson();

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            KLog.error(TAG, "parseJson %s failed: %s", clazz, e);
            return null;
        }
    }

    /**
     * Takes a Type for generic targets that a Class cannot express, such as a List with a given
     * element type.
     */
    public static <T> T parseJson(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            KLog.error(TAG, "parseJson %s failed: %s", type, e);
            return null;
        }
    }

    public static <T> T parseJsonWithThrowable(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }
}
