/*
 * Reads one value from the manifest meta-data as a string, falling back to the given default.
 */
package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's settings from its manifest meta-data.
 */
public class ConfigReader {
    public static String getString(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Missing meta-data or a missing key gives the default; a non-string value such as a
            // number is turned to text with String.valueOf.
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ConfigReader", e);
        }
        return defaultValue;
    }
}
