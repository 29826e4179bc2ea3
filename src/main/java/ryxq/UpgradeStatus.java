package ryxq;

/**
 * The state of the upgrade check.
 */
public class UpgradeStatus {
    /** Keyed, so that the older splash hears a failed check (common.UpgradeCheckListener). */
    public static final Property<Boolean> queryFailed = new Property<Boolean>(false, "upgradeQueryFailed");
}
