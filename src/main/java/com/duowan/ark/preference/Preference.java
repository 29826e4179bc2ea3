/*
 * Caches a value backed by Config. get loads it once through the subclass's getConfigValue, and
 * set replaces the cached value and writes it through updateConfig; both hold the instance lock.
 */
package com.duowan.ark.preference;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;

/** A value kept in Config under a key; subclasses say how it is stored. */
public abstract class Preference<T> {
    private final T mDefault;
    private final String mKey;
    private T mValue;
    private boolean mLoaded;

    public Preference(T defVal, String key) {
        mDefault = defVal;
        mKey = key;
    }

    protected abstract T getConfigValue(Config config, String key, T defVal);

    protected abstract void updateConfig(Config config, String key, T value);

    public synchronized T get() {
        // Loaded once; later reads return the cached value without touching Config.
        if (!mLoaded) {
            mValue = getConfigValue(Config.getInstance(BaseApp.gContext), mKey, mDefault);
            mLoaded = true;
        }
        return mValue;
    }

    public synchronized void set(T value) {
        mValue = value;
        mLoaded = true;
        updateConfig(Config.getInstance(BaseApp.gContext), mKey, value);
    }

    /** Whether the value is still the default one. */
    public boolean isDefault() {
        T value = get();
        // Compared with equals, so an equal copy of the default counts as the default; null counts
        // only when the default is null.
        return value == null ? mDefault == null : value.equals(mDefault);
    }

    /**
     * Writes the default into Config rather than removing the key.
     */
    public void reset() {
        set(mDefault);
    }
}
