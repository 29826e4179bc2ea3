/*
 * Wraps the private SharedPreferences file kiwi_preferences behind one lazily created,
 * process-wide instance, which getInstance, get, of and forContext all return. Typed getters read
 * a key with a caller-given default. Typed putters write through an editor with apply, so a write
 * shows in memory at once and reaches disk later. The overloaded get and put methods pick the
 * typed call by the static type of the default or value.
 */
package ryxq;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The older classes' key-value settings: the app's default SharedPreferences file.
 */
public class PreferenceStore {
    private static final String NAME = "kiwi_preferences";
    private static PreferenceStore sInstance;
    private final SharedPreferences mPrefs;

    protected PreferenceStore(Context context) {
        // Takes the application context, so the static instance keeps no reference to the caller's
        // own context.
        mPrefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads calling first at once build only one instance. Only the first
     * call's context is used; later contexts are ignored.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceStore(context);
        }
        return sInstance;
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore of(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore forContext(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns without waiting for the disk write, and no failure is reported back to the
        // caller.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return mPrefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * Change a copy rather than the returned set, since SharedPreferences may hand back the set it
     * stores internally.
     */
    public Set<String> getStringSet(String key, Set<String> def) {
        return mPrefs.getStringSet(key, def);
    }

    public void putStringSet(String key, Set<String> value) {
        mPrefs.edit().putStringSet(key, value).apply();
    }

    /**
     * SharedPreferences holds registered listeners weakly. The caller must keep its own reference,
     * or the listener may stop being called.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * A null literal matches both the String and the Set overloads here and in put, so such calls
     * need a cast.
     */
    public int get(String key, int def) {
        return getInt(key, def);
    }

    public boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public long get(String key, long def) {
        return getLong(key, def);
    }

    public String get(String key, String def) {
        return getString(key, def);
    }

    public Set<String> get(String key, Set<String> def) {
        return getStringSet(key, def);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, Set<String> value) {
        putStringSet(key, value);
    }
}
