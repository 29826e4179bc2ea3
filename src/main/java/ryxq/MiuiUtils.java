package ryxq;

import com.duowan.ark.util.KLog;

/**
 * Whether the device runs MIUI, and which major version, from the system property
 * ro.miui.ui.version.name ("V5", "V6", ...).
 */
public class MiuiUtils {
    private static final String TAG = "MiuiUtils";

    public static boolean isMiui() {
        return getVersionName().length() > 0;
    }

    /** 0 where there is no MIUI or its name has no number. */
    public static int getMiuiVersion() {
        String name = getVersionName();
        try {
            return name.startsWith("V") ? Integer.parseInt(name.substring(1)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getVersionName() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            KLog.info(TAG, "no system properties: %s", e.toString());
            return "";
        }
    }
}
