/*
 * Caches one Config per store name in sInstances. Each wraps a SharedPreferences obtained once,
 * from the IConfig set by init or, without one, from the application context's private
 * preferences. init replaces the provider and empties the cache, so later getInstance calls build
 * stores from the new provider, while Config objects already handed out keep their old store.
 * Setters write with apply, so readers see a value at once while the disk write happens
 * asynchronously.
 */
package com.duowan.ark.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Persistent key/value settings, one store per name, backed by the SharedPreferences that the
 * IConfig given to init supplies (plain private SharedPreferences until then).
 */
public class Config {
    private static final String DEFAULT_NAME = "ark_config";
    private static final Map<String, Config> sInstances = new HashMap<String, Config>();
    private static IConfig sImpl;
    private final SharedPreferences mSp;

    /** Supplies the store for a name; implement one of the two forms. */
    public interface IConfig {
        default SharedPreferences getSpImpl(Context context, String spName) {
            return getSpImpl(context, spName, false);
        }

        default SharedPreferences getSpImpl(Context context, String spName, boolean isMultiProcess) {
            return getSpImpl(context, spName);
        }
    }

    public static synchronized void init(Context context, IConfig impl) {
        sImpl = impl;
        // Clearing makes each name be looked up again through the new provider on its next use.
        sInstances.clear();
    }

    private Config(SharedPreferences sp) {
        mSp = sp;
    }

    public static Config getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static synchronized Config getInstance(Context context, String name) {
        // Cache lookup and creation happen under the class lock, so concurrent callers asking for
        // one name share a single Config.
        Config config = sInstances.get(name);
        if (config == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Always calls the three-argument form, with isMultiProcess false.
            SharedPreferences sp = sImpl != null ? sImpl.getSpImpl(app, name, false)
                    : app.getSharedPreferences(name, Context.MODE_PRIVATE);
            config = new Config(sp);
            sInstances.put(name, config);
        }
        return config;
    }

    public boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return mSp.getLong(key, def);
    }

    public void setLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public void setString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
