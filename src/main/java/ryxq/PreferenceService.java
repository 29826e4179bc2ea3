/*
 * Opens the private SharedPreferences file named "lolbox" once, at construction, and hands that
 * same instance to every caller.
 */
package ryxq;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The box web view's stored preferences.
 */
public class PreferenceService {
    private final SharedPreferences mPreferences;

    public PreferenceService(Context context) {
        mPreferences = context.getSharedPreferences("lolbox", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }
}
