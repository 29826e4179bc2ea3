package ryxq;

import android.content.Context;

/**
 * Strings kept in the older settings (PreferenceStore); "" when unset.
 */
public class SpUtils {
    public static String getString(Context context, String key) {
        return PreferenceStore.getInstance(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceStore.getInstance(context).putString(key, value);
    }
}
