package ryxq;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;

/**
 * The older classes' server settings: the app's dynamic config (IDynamicConfigModule).
 */
public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /** Green (paid, coloured) barrage: off unless the config turns it on. */
    public boolean isGreenBarrageEnabled() {
        return getBoolean("greenBarrageEnabled", false);
    }

    private IDynamicConfigModule config() {
        return ServiceCenter.getService(IDynamicConfigModule.class);
    }

    public int getInt(String key, int def) {
        IDynamicConfigModule c = config();
        return c == null ? def : c.getInt(key, def);
    }

    public long getLong(String key, long def) {
        IDynamicConfigModule c = config();
        return c == null ? def : c.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        IDynamicConfigModule c = config();
        return c == null ? def : c.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        IDynamicConfigModule c = config();
        return c == null ? def : c.getString(key, def);
    }

    /** Whether the presenter page shows its fans-coil button (config "fans_coil_enabled"). */
    public boolean isFansCoilEnabled() {
        return getBoolean("fans_coil_enabled", false);
    }
}
