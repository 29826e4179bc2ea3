/*
 * Reads network availability and connection type from NetworkUtil using the application context,
 * logs each, and stores them in the shared Properties values.
 */
package com.duowan.ark.module;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;

/**
 * <p>网络状态相关模块</p>
 * 主要包括：
 * <ul>
 * <li>检测网络可连接状态：{@link com.duowan.ark.def.Properties#networkAvailable}</li>
 * <li>检测网络连接类型：{@link com.duowan.ark.def.Properties#networkType}</li>
 *
 */
public class NetworkModule {
    public static void init() {
        // 首先检测网络是否可连接
        checkAndSetNetworkState();
        // 再检测网络联通类型
        checkAndSetNetworkType();
    }

    /**
     * Public, so it can be called again later to refresh Properties.networkAvailable.
     */
    public static void checkAndSetNetworkState() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(BaseApp.gContext);
        KLog.info("NetworkModule", "networkAvailable: %b", networkAvailable);
        Properties.networkAvailable.set(networkAvailable);
    }

    /**
     * Uses the same pattern for the connection type string.
     */
    public static void checkAndSetNetworkType() {
        String networkType = NetworkUtil.getNetWorkType(BaseApp.gContext);
        KLog.info("NetworkModule", "networkType: %s", networkType);
        Properties.networkType.set(networkType);
    }
}
