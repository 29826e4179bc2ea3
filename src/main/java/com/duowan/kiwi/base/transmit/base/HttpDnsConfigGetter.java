/*
 * Lazily built singleton holding three values: whether CDN lines use local DNS, whether consistent
 * hashing is on, and an experiment string. The constructor first tries the local Config override
 * and falls back to the dynamic config module only when no override has been set. The fields are
 * set only during construction, so they are never refreshed afterwards.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;

public class HttpDnsConfigGetter {
    private static final String TAG = "HttpDnsConfigGetter";
    private boolean mCdnLineUseLocalDns = false;
    private boolean mUseConsistenHash = false;
    private String mExperiment = "";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile HttpDnsConfigGetter sInstance = null;

    private HttpDnsConfigGetter() {
        // When the local override applies, mExperiment stays at its initial value, because
        // loadLocalConfig does not set it.
        if (!loadLocalConfig()) {
            DynamicConfigInterface.DynamicConfigResult ret = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
            // A null result leaves all three fields at their initial false, false and experiment
            // defaults.
            if (ret != null) {
                mCdnLineUseLocalDns = ret.getBooleanValue(DynamicConfigInterface.KEY_CDNLINE_USE_LOCAL_DNS, false);
                mUseConsistenHash = ret.getBooleanValue(DynamicConfigInterface.KEY_USE_CONSISTEN_HASH, false);
                mExperiment = ret.get("experiment", "");
                KLog.debug(TAG, "mExperiment = %s", mExperiment);
            } else {
                KLog.debug(TAG, "result is null");
            }
        }
    }

    public static HttpDnsConfigGetter getInstance() {
        if (sInstance == null) {
            synchronized (HttpDnsConfigGetter.class) {
                if (sInstance == null) {
                    sInstance = new HttpDnsConfigGetter();
                }
            }
        }
        return sInstance;
    }

    private boolean loadLocalConfig() {
        boolean isLocalConfig = false;
        boolean isSeted = Config.getInstance(BaseApp.gContext).getBoolean(DynamicConfigInterface.LOCAL_HTTPDNS_CONFIG_SETED, false);
        if (isSeted) {
            // Index 0 means false and 1 means true. Any other index, such as 2, leaves
            // mCdnLineUseLocalDns at its false default.
            int selectIndex = Config.getInstance(BaseApp.gContext).getInt(DynamicConfigInterface.LOCAL_HTTPDNS_SELECT_INDEX_CONFIG, 0);
            switch (selectIndex) {
                case 0:
                    mCdnLineUseLocalDns = false;
                    break;
                case 1:
                    mCdnLineUseLocalDns = true;
                    break;
            }

            mUseConsistenHash = Config.getInstance(BaseApp.gContext).getBoolean(DynamicConfigInterface.LOCAL_ENABLED_CONSISTEN_HASH_CONFIG, false);
            KLog.debug(TAG, "get from loadLocalConfig mCdnLineUseLocalDns = %b, mUseConsistenHash = %b", mCdnLineUseLocalDns, mUseConsistenHash);
            // Returning true makes the constructor skip the dynamic config entirely, including the
            // experiment value.
            isLocalConfig = true;
        }
        return isLocalConfig;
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
