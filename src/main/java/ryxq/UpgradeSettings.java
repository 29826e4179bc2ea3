package ryxq;

/**
 * Whether the screens should ask for the upgrade again: the last update query failed.
 */
public class UpgradeSettings {
    private static final UpgradeSettings sInstance = new UpgradeSettings();

    public static UpgradeSettings getInstance() {
        return sInstance;
    }

    public boolean shouldUpgrade() {
        return Boolean.TRUE.equals(UpgradeStatus.queryFailed.get());
    }
}
