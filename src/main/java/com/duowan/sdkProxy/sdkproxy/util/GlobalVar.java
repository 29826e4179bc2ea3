/*
 * Holds a process-wide P2P switch and picks the app key for the current environment. The class
 * cannot be instantiated.
 */
package com.duowan.sdkProxy.sdkproxy.util;

import com.duowan.ark.ArkValue;

public class GlobalVar {
    private GlobalVar() {
    }

    // p2p的开关
    public static boolean sUseP2P = false;

    public static void useP2P(boolean isP2P) {
        sUseP2P = isP2P;
    }

    public static boolean isP2P() {
        return sUseP2P;
    }

    /**
     * 测试和正式的app key
     */
    public static final int APP_KEY = 66;
    public static final int TEST_APP_KEY = 67;

    public static int getAppKey() {
        // A test environment yields 67; any other yields 66.
        return ArkValue.isTestEnv() ? TEST_APP_KEY : APP_KEY;
    }
}
