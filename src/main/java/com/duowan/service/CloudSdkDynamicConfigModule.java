/*
 * Turns dynamic configuration values into cloud SDK switches. On init it applies the current
 * config from the IDynamicConfigModule service, and updateConfig can be called again with a newer
 * result. Each call sets the P2P and platform-interworking flags through ProxyConfig and hands the
 * raw P2P config string to HyP2PConfig.parseConfig.
 */
package com.duowan.service;

import android.app.Application;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;
import com.duowan.sdkProxy.sdkproxy.HyP2PConfig;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;

public class CloudSdkDynamicConfigModule extends BaseModule implements ICloudSdkDynamicConfigModule {

    private static final String TAG = "CloudSdkDynamicConfigModule";
    private static final String HY_P2P_ENABLE = "p2pEnable";
    private static final String HY_P2P_TEST_CONFIG = "p2p_config";
    private static final String HY_PLATFORM_INTERWORK_ENABLE = "platform_interworking";

    @Override
    public void init(Application app, boolean isDebug, boolean isMainProc) {
        super.init(app, isDebug, isMainProc);
        updateConfig(ServiceRepository.instance().getService(IDynamicConfigModule.class).getConfig());
    }

    @Override
    public void updateConfig(DynamicConfigInterface.DynamicConfigResult response) {
        // A flag is true only when its value is exactly "1"; a missing or empty value, or anything
        // else such as "true", leaves it false.
        boolean isP2p = false;
        // Any exception, for example from a null response, skips the remaining steps while leaving
        // flags already written in place, and is only logged.
        try {
            String p2p = response.get(HY_P2P_ENABLE);
            if (!StringUtils.isNullOrEmpty(p2p)) {
                if (p2p.compareTo("1") == 0)
                    isP2p = true;
                else
                    isP2p = false;
            }

            // Written on every call, so a later config lacking the key switches P2P off.
            ProxyConfig.setCloudSdkP2pEnable(ArkValue.gContext, isP2p);

            boolean isPlatformInterwork = false;
            String platformInterwork = response.get(HY_PLATFORM_INTERWORK_ENABLE);
            KLog.debug("platformInterwork", "platformInterwork value=" + platformInterwork);
            if (!StringUtils.isNullOrEmpty(platformInterwork)) {
                if (platformInterwork.compareTo("1") == 0)
                    isPlatformInterwork = true;
                else
                    isPlatformInterwork = false;
            }
            // Also written on every call, so an absent key turns interworking off.
            ProxyConfig.setPlatformInterworkEnable(ArkValue.gContext, isPlatformInterwork);

            String p2pConfig = response.get(HY_P2P_TEST_CONFIG);
            // The raw string is passed even when the key is absent.
            HyP2PConfig.parseConfig(p2pConfig);

            KLog.info(TAG, "apply config:p2pEnable :%b,isPlatformInterwork:%b", isP2p, isPlatformInterwork);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }
}
