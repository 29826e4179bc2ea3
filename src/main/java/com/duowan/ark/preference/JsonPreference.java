/*
 * Stores a preference as a JSON string through Gson, with the target type fixed in the
 * constructor.
 */
package com.duowan.ark.preference;

import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A preference stored as JSON. Its type comes from an anonymous subclass's type argument, else
 * from the default value.
 */
public class JsonPreference<T> extends Preference<T> {
    private static final Gson sGson = new Gson();
    private final Type mType;

    public JsonPreference(T defVal, String key) {
        super(defVal, key);
        Type sup = getClass().getGenericSuperclass();
        Type arg = sup instanceof ParameterizedType ? ((ParameterizedType) sup).getActualTypeArguments()[0] : null;
        // new JsonPreference<Foo>(...) sees only the type variable T, so the default's class is
        // used; an anonymous subclass new JsonPreference<List<Foo>>(...){} keeps List<Foo> for
        // Gson.
        mType = arg instanceof Class || arg instanceof ParameterizedType ? arg : defVal != null ? defVal.getClass() : Object.class;
    }

    @Override
    protected T getConfigValue(Config config, String key, T defVal) {
        String json = config.getString(key, null);
        // A missing or empty string, which is what updateConfig writes for null, reads back as the
        // default.
        if (json == null || json.length() == 0) {
            return defVal;
        }
        try {
            T value = sGson.fromJson(json, mType);
            // Gson gives null for the JSON "null", which also falls back to the default.
            return value != null ? value : defVal;
        } catch (Exception e) {
            KLog.error("JsonPreference", "bad value of %s: %s", key, e);
            return defVal;
        }
    }

    @Override
    protected void updateConfig(Config config, String key, T value) {
        config.setString(key, value == null ? "" : sGson.toJson(value));
    }
}
