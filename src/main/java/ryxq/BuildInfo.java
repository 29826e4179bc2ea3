package ryxq;

/**
 * The build's kind for the older screens.
 */
public class BuildInfo {
    public static final boolean debug = AppConfig.isDebug;
}
