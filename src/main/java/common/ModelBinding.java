package common;

/**
 * ryxq.ModelBinding under the older package.
 */
public class ModelBinding extends ryxq.ModelBinding {
}
