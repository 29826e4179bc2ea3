package ryxq;

import android.content.Context;

/**
 * com.duowan.ark.util.VersionUtil under the name the older classes import; getVersionName is the
 * app's version name.
 */
public class VersionUtil extends com.duowan.ark.util.VersionUtil {
    public static String getVersionName(Context context) {
        return getLocalName(context);
    }
}
