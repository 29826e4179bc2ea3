package common;

/**
 * ryxq.LiveEventRegistry under the older package.
 */
public class LiveEventRegistry extends ryxq.LiveEventRegistry {
}
