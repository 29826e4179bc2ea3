package ryxq;

/**
 * The older tv pages' network check (NetworkUtils').
 */
public class NetworkHelper {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
