package common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * The OpenGL ES version the device offers, as reported ("unknown" when it can't be read).
 */
public class GlInfo {
    public static String getInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info == null ? "unknown" : "OpenGL ES " + info.getGlEsVersion();
    }
}
