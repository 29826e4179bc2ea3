package ryxq;

import com.duowan.ark.app.BaseApp;

/**
 * NetworkUtil under another older name, with the network's type and stability.
 */
public class NetworkUtils extends NetworkUtil {
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(BaseApp.gContext);
    }

    public static boolean isMobileNetwork() {
        return isMobileNetwork(BaseApp.gContext);
    }

    public static String getNetType() {
        return getNetWorkType(BaseApp.gContext);
    }

    /** Wi-Fi counts as stable; a mobile link does not. */
    public static boolean isNetworkStable() {
        return isWifi(BaseApp.gContext);
    }
}
