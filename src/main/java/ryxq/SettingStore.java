package ryxq;

import android.content.Context;

/**
 * The settings screen's switches, kept in PreferenceStore's file (where the splash reads them).
 */
public class SettingStore extends PreferenceStore {
    private static SettingStore sInstance;

    private SettingStore(Context context) {
        super(context);
    }

    public static synchronized SettingStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingStore(context);
        }
        return sInstance;
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }
}
