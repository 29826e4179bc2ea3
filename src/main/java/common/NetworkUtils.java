package common;

/**
 * ryxq.NetworkUtils under the older package.
 */
public class NetworkUtils extends ryxq.NetworkUtils {
}
