package ryxq;

import android.content.Context;

/**
 * PreferenceStore under the name the older home page uses, with its setBoolean.
 */
public class AppPreferences extends PreferenceStore {
    private static AppPreferences sInstance;

    protected AppPreferences(Context context) {
        super(context);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppPreferences(context);
        }
        return sInstance;
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
