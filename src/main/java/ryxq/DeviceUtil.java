package ryxq;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids of the older classes.
 */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The app holds no phone permission: the device id stands for it. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /** Devices whose GL driver fails the video renderer. None is known here. */
    public static boolean isOpenGlBlocked() {
        return false;
    }
}
