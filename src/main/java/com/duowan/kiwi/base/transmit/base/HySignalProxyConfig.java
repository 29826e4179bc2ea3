/*
 * Sets a proxy host and port from local Config on HySignalProxy, but only when HySignalProxy
 * reports the proxy as enabled for the app context.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.dallevex.hysignal.core.HySignalProxy;

public class HySignalProxyConfig {

    private static final String HYSIGNAL_PROXY_IP = "hysignal_proxy_ip";
    private static final String HYSIGNAL_PROXY_PORT = "hysignal_proxy_port";
    public static void initHySignalProxyTool() {
        if (HySignalProxyConfig.useHySignalProxyTool()) {
            // Missing settings are passed to setProxy as their defaults without any check.
            String host = Config.getInstance(BaseApp.gContext).getString(HYSIGNAL_PROXY_IP, "");
            int port = Config.getInstance(BaseApp.gContext).getInt(HYSIGNAL_PROXY_PORT, 0);
            HySignalProxy.setProxy(host, port);
        }
    }

    public static boolean useHySignalProxyTool() {
        return HySignalProxy.isProxyEnable(BaseApp.gContext);
    }
}
