package ryxq;

import android.content.Context;

/**
 * The app's network checks (com.duowan.ark.util.NetworkUtil) under the older name.
 */
public class NetworkUtil extends com.duowan.ark.util.NetworkUtil {
    public static boolean isWifi(Context context) {
        return isWifiActive(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isNetworkAvailable(context) && !isWifiActive(context);
    }
}
