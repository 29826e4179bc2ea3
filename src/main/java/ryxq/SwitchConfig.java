package ryxq;

/**
 * The server's feature switches ("switch/..." keys of the dynamic config).
 */
public class SwitchConfig {
    private static final SwitchConfig sInstance = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key, boolean def) {
        return ConfigManager.getInstance().getBoolean(key, def);
    }
}
