package ryxq;

/**
 * The state of the upgrade check.
 */
public class UpgradeStatus {
    public static final Property<Boolean> queryFailed = new Property<Boolean>(false);
}
