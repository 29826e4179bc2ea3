/*
 * Keeps one typed value as JSON under a key in the shared store. Every call fetches the store
 * again through the app context.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * One value kept in the settings file under a key, stored as JSON; unset until set.
 */
public class Preference<T> {
    private final T mDefault;
    private final String mKey;
    private final Class<T> mType;

    public Preference(T defaultValue, String key, Class<T> type) {
        mDefault = defaultValue;
        mKey = key;
        mType = type;
    }

    private PreferenceStore store() {
        return PreferenceStore.getInstance(BaseApp.gContext);
    }

    /**
     * Returns the default when nothing is stored, or when the stored JSON converts to null.
     */
    public T get() {
        String json = store().getString(mKey, null);
        if (json == null) {
            return mDefault;
        }
        T value = ActivityTracker.fromJson(json, mType);
        return value == null ? mDefault : value;
    }

    public void set(T value) {
        // Setting null clears the key instead of storing null as JSON.
        if (value == null) {
            clear();
        } else {
            store().putString(mKey, ActivityTracker.toJson(value));
        }
    }

    public boolean isSet() {
        // Checks whether any string is stored, not whether it parses. A stored value that cannot
        // be converted counts as set while get still returns the default.
        return store().getString(mKey, null) != null;
    }

    public void clear() {
        store().putString(mKey, null);
    }
}
