/*
 * Lazily gives one shared store instance, built from the first Context passed.
 */
package common;

import android.content.Context;

/**
 * ryxq.PreferenceStore under the older package (the same settings file).
 */
public class PreferenceStore extends ryxq.PreferenceStore {
    private static PreferenceStore sInstance;

    private PreferenceStore(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two first calls can't build two stores. Later calls ignore their
     * context argument.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceStore(context);
        }
        return sInstance;
    }

    /**
     * get and of are aliases of getInstance.
     */
    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore of(Context context) {
        return getInstance(context);
    }
}
