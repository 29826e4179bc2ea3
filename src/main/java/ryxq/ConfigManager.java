package ryxq;

import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.ark.framework.service.ServiceCenter;

/**
 * The older classes' access to the dynamic configuration: the values of IDynamicConfigModule.
 */
public class ConfigManager {
    private static final ConfigManager sInstance = new ConfigManager();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    public int getInt(String key, int def) {
        return ServiceCenter.getService(IDynamicConfigModule.class).getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(key, def);
    }
}
