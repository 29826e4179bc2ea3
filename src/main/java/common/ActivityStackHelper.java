package common;

/**
 * ryxq.ActivityStackHelper under the older package.
 */
public class ActivityStackHelper extends ryxq.ActivityStackHelper {
}
