package ryxq;

/**
 * Where the older YY protocol SDK writes its logs, under the external storage.
 */
public class LogConfig {
    public static final String LOG_PATH_SUFFIX = "/kiwi/logs/sdk";
}
