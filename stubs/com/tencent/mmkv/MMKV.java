// A small replacement for Tencent's MMKV (its native library can't load on the host JVM): each store
// is kept in a SharedPreferences file of its own, with MMKV's write-through puts.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context sContext;
    private final SharedPreferences mStore;

    private MMKV(String id) {
        mStore = sContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV("mmkv.default");
    }

    /**
     * The mode argument is ignored in this stub and every store stays private to one process,
     * unlike MMKV, whose MULTI_PROCESS_MODE lets processes share a store.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV(mmapID);
    }

    /** Copies every entry of the given preferences into this store; answers how many. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = mStore.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
        }
        editor.apply();
        return all.size();
    }

    /**
     * In this stub getAll gives the whole map of the store, whereas MMKV's getAll throws
     * UnsupportedOperationException.
     */
    @Override public Map<String, ?> getAll() { return mStore.getAll(); }
    @Override public String getString(String key, String defValue) { return mStore.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return mStore.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return mStore.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return mStore.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return mStore.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return mStore.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return mStore.contains(key); }
    @Override public SharedPreferences.Editor edit() { return this; }
    /**
     * In this stub the listener is registered on the backing preferences, whereas MMKV throws
     * UnsupportedOperationException for change listeners.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { mStore.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { mStore.unregisterOnSharedPreferenceChangeListener(l); }

    @Override public SharedPreferences.Editor putString(String key, String value) { mStore.edit().putString(key, value).apply(); return this; }
    @Override public SharedPreferences.Editor putStringSet(String key, Set<String> values) { mStore.edit().putStringSet(key, values).apply(); return this; }
    @Override public SharedPreferences.Editor putInt(String key, int value) { mStore.edit().putInt(key, value).apply(); return this; }
    @Override public SharedPreferences.Editor putLong(String key, long value) { mStore.edit().putLong(key, value).apply(); return this; }
    @Override public SharedPreferences.Editor putFloat(String key, float value) { mStore.edit().putFloat(key, value).apply(); return this; }
    @Override public SharedPreferences.Editor putBoolean(String key, boolean value) { mStore.edit().putBoolean(key, value).apply(); return this; }
    @Override public SharedPreferences.Editor remove(String key) { mStore.edit().remove(key).apply(); return this; }
    @Override public SharedPreferences.Editor clear() { mStore.edit().clear().apply(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
