/*
 * Subclass of PreferenceStore with its own lazily built singleton, separate from
 * PreferenceStore's. Both instances read and write the same kiwi_preferences file.
 */
package ryxq;

import android.content.Context;

/**
 * PreferenceStore under another older name.
 */
public class Preferences extends PreferenceStore {
    private static Preferences sInstance;

    private Preferences(Context context) {
        super(context);
    }

    public static synchronized Preferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Preferences(context);
        }
        return sInstance;
    }
}
