/*
 * Gives a single shared settings store that exposes the older set method names over putString and
 * putLong.
 */
package ryxq;

import android.content.Context;

/**
 * The settings file (PreferenceStore) with the older screens' get/set names.
 */
public class PreferenceHelper extends PreferenceStore {
    private static PreferenceHelper sInstance;

    private PreferenceHelper(Context context) {
        super(context);
    }

    /**
     * Synchronized, so threads racing on the first call still create only one instance. The
     * instance keeps the context from that first call, and contexts passed later are ignored.
     */
    public static synchronized PreferenceHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }
}
