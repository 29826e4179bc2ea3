package common;

/**
 * ryxq.UpgradeHelper (the upgrade calls) under the older package.
 */
public class UpgradeHelper extends ryxq.UpgradeHelper {
}
