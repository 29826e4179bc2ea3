package ryxq;

import android.content.Context;

import common.ManifestUtils;

/**
 * Reads the app's manifest meta-data; "" when it is missing.
 */
public class MetaDataUtil {
    public static String getString(Context context, String key) {
        return ManifestUtils.getMetaData(context, key);
    }
}
