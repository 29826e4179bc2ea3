package common;

/**
 * ryxq.ComponentRegistry under the older package.
 */
public class ComponentRegistry extends ryxq.ComponentRegistry {
}
