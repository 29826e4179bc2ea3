package common;

/**
 * ryxq.CollectionUtils under the older package.
 */
public class CollectionUtils extends ryxq.CollectionUtils {
}
