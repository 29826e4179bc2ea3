package common;

/**
 * ryxq.VersionUtil under the older package.
 */
public class VersionUtil extends ryxq.VersionUtil {
}
