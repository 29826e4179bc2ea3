package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * A Property kept across runs: its value is stored (as JSON, under its key) in PreferenceStore,
 * read back the first time it is asked for.
 */
public class StoredProperty<T> extends Property<T> {
    private final Class<T> mType;
    private final String mStoreKey;
    private boolean mLoaded;

    public StoredProperty(T defaultValue, String key, Class<T> type) {
        super(defaultValue, key);
        mType = type;
        mStoreKey = "stored_" + key;
    }

    private synchronized void load() {
        if (mLoaded || BaseApp.gContext == null) {
            return;
        }
        mLoaded = true;
        String json = PreferenceStore.getInstance(BaseApp.gContext).getString(mStoreKey, "");
        if (json.length() > 0) {
            T value = ActivityTracker.fromJson(json, mType);
            if (value != null) {
                super.set(value);
            }
        }
    }

    @Override
    public T get() {
        load();
        return super.get();
    }

    @Override
    public synchronized void set(T value) {
        load();
        super.set(value);
        if (BaseApp.gContext != null) {
            PreferenceStore.getInstance(BaseApp.gContext).putString(mStoreKey, value == null ? "" : ActivityTracker.toJson(value));
        }
    }

    public boolean isEmpty() {
        return get() == null;
    }
}
