/*
 * Persists a single boolean, whether subscribing is disabled, in the app's Config store. A value
 * that was never set reads as false, and every call goes straight to the store with no caching.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.Config;

public class TransmitConfig {
    private static final String CONFIG_SERVICE_DISABLE_SUBSCRIBE = "service_disable_subscribe";
    public static void disableSubscribe(boolean disable) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_SERVICE_DISABLE_SUBSCRIBE, disable);
    }

    public static boolean isDisableSubscribe() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_SERVICE_DISABLE_SUBSCRIBE, false);
    }
}
