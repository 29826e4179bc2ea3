package ryxq;

import android.content.Context;

/**
 * PreferenceStore under the name the older mobile live tab uses (Prefs.getInstance(context)).
 */
public class Prefs extends PreferenceStore {

    protected Prefs(Context context) {
        super(context);
    }
}
