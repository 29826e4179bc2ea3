package ryxq;

/**
 * ConfigManager under another older name.
 */
public class DynamicConfig extends ConfigManager {
    private static final DynamicConfig sInstance = new DynamicConfig();

    public static DynamicConfig getInstance() {
        return sInstance;
    }
}
