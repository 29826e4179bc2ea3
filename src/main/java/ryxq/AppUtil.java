package ryxq;

/**
 * App information helpers of the older classes (VersionUtil under this name).
 */
public class AppUtil extends VersionUtil {
}
