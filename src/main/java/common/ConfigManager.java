package common;

/**
 * The older chat bar's server switches, from the dynamic config.
 */
public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /** Green (paid, coloured) barrage: off unless the config turns it on. */
    public boolean isGreenBarrageEnabled() {
        return ryxq.ConfigManager.getInstance().getBoolean("greenBarrageEnabled", false);
    }
}
