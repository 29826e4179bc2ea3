package ryxq;

/**
 * Link helpers of the banner protocol.
 */
public class UrlUtils {
    /** The scheme with its "://" ("live://" of "live://type=1"), or null when there is none. */
    public static String extractScheme(String link) {
        if (link == null) {
            return null;
        }
        int index = link.indexOf("://");
        return index > 0 ? link.substring(0, index + 3) : null;
    }
}
