/*
 * Holds three HTTP DNS switches, read once when the lazily created singleton is first requested
 * and fixed afterwards. The constructor first tries local settings from Config; only when the
 * local-set flag is absent or false does it read the dynamic config module's result. Local
 * settings supply only the two booleans, so the experiment string stays empty in that case, and a
 * null dynamic result leaves all defaults in place.
 */
package com.duowan.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.ServiceRepository;

/**
 * httpdns 的配置，通过动态配置来管理
 */
public class HttpDnsConfigGetter {

    private static final String TAG = "HttpDnsConfigGetter";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile HttpDnsConfigGetter sInstance = null;

    private boolean mCdnLineUseLocalDns = false;
    private boolean mUseConsistenHash = false;
    private String mExperiment = "";

    private HttpDnsConfigGetter() {
        //本地配置优先,未设置本地配置时使用动态配置
        if (!loadLocalConfig()) {
            //动态更新设置
            DynamicConfigInterface.DynamicConfigResult result = ServiceRepository.instance().getService(IDynamicConfigModule.class).getConfig();
            if(result !=null) {
                mCdnLineUseLocalDns = result.getBooleanValue(DynamicConfigInterface.KEY_CDNLINE_USE_LOCAL_DNS, false);
                mUseConsistenHash = result.getBooleanValue(DynamicConfigInterface.KEY_USE_CONSISTEN_HASH, false);
                mExperiment = result.get("experiment", "");
                KLog.debug(TAG, "mExperiment = %s", mExperiment);
            } else {
                KLog.debug(TAG, "result is null");
            }
        }
    }

    public static HttpDnsConfigGetter getInstance() {
        if (sInstance == null) {
            synchronized (HttpDnsConfigGetter.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (sInstance == null) {
                    sInstance = new HttpDnsConfigGetter();
                }
            }
        }
        return sInstance;
    }

    private boolean loadLocalConfig() {
        boolean local_httpdns_config_seted = Config.getInstance(BaseApp.gContext).getBoolean(DynamicConfigInterface.LOCAL_HTTPDNS_CONFIG_SETED, false);
        if (local_httpdns_config_seted) {
            int local_httpdns_select_index_config = Config.getInstance(BaseApp.gContext).getInt(DynamicConfigInterface.LOCAL_HTTPDNS_SELECT_INDEX_CONFIG, 0);
            // Only index 1 turns on local DNS for CDN lines; 0, the default, or any other value
            // leaves it false.
            switch (local_httpdns_select_index_config) {
                case 1:
                    mCdnLineUseLocalDns = true;
                    break;

                default:
                    break;
            }

            boolean local_enabled_consisten_hash_config = Config.getInstance(BaseApp.gContext).getBoolean(DynamicConfigInterface.LOCAL_ENABLED_CONSISTEN_HASH_CONFIG, false);
            mUseConsistenHash = local_enabled_consisten_hash_config;
            KLog.debug(TAG, "get from loadLocalConfig mCdnLineUseLocalDns = %b, mUseConsistenHash = %b", mCdnLineUseLocalDns, mUseConsistenHash);

            // Returning true here, even when both stored values are false, still blocks the
            // dynamic config.
            return true;
        }

        return false;
    }

    public boolean cdnLineUseLocalDns() {
        return mCdnLineUseLocalDns;
    }

    public boolean useConsistenHash() {
        return mUseConsistenHash;
    }

    public String getExperiment() {
        return mExperiment;
    }

}
