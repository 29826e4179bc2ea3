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

    /** The network's kind as a push mask: 0 none, 1 Wi-Fi, 2 mobile. */
    public static int getNetType() {
        if (!isNetworkAvailable()) {
            return 0;
        }
        return isWifi(BaseApp.gContext) ? 1 : 2;
    }

    /** Wi-Fi counts as stable; a mobile link does not. */
    public static boolean isNetworkStable() {
        return isWifi(BaseApp.gContext);
    }
}
