package ryxq;

import android.os.Build;

/**
 * The device's model name.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
