package common;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;

/**
 * The older channel page's access to the dynamic configuration: the values of IDynamicConfigModule.
 */
public class ConfigStore {
    private static final ConfigStore sInstance = new ConfigStore();

    public static ConfigStore getInstance() {
        return sInstance;
    }

    public long getLong(String key, long def) {
        return ServiceCenter.getService(IDynamicConfigModule.class).getLong(key, def);
    }
}
