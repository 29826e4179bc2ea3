package ryxq;

import android.content.Context;

/**
 * Where the push service asks for its server's address: the "push.config.url" setting (a Java
 * system property); empty when unset, and then the service does not connect.
 */
public class ServerUrlProvider {
    public static final String KEY_PUSH_CONFIG_URL = "push.config.url";

    public static String getServerUrl() {
        return System.getProperty(KEY_PUSH_CONFIG_URL, "");
    }

    public static String getServerUrl(Context context) {
        return getServerUrl();
    }
}
