package ryxq;

/**
 * The build's debug switches as the older screens read them: the debuggable flag and the
 * channel, from the app's build values.
 */
public class DebugConfig {
    public static final boolean isDebug = AppConfig.isDebug;
    public static final String channel = AppConfig.channel;
    public static final String debugLabel = "调试";

    public static boolean isDebugBuild() {
        return AppContextHolder.isDebugBuild();
    }
}
