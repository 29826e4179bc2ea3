/*
 * Stores proxy and P2P settings. Persistent switches are read and written through the Config
 * instance for a Context, each under its own key with a fixed default. Runtime flags live in
 * static fields and start from their initializers in each process. init starts a background su
 * probe that fills mIsRoot, so isRoot reports false until that probe finishes. isUserP2p combines
 * several of these settings to decide whether a stream uses P2P, and it consumes the one-shot
 * temporary P2P flag.
 */
package com.duowan.sdkProxy.sdkproxy.util;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProxyConfig {

    private ProxyConfig() {

    }

    private static final String HY_CLOUDSDK_P2P_ENABLE = "hy_cloud_p2p_enable";
    private static final String HY_PLATFORM_INTERWORK_ENABLE = "hy_platform_interwork_enable";
    private static final String HY_SDK_DEBUG_P2P_ENABLE = "hy_sdk_debug_p2p_enable";
    private static final String HY_SDK_MIC_ENABLE = "hy_sdk_mic_enable";

    //debug设置，是否启动hysignal调度参数，默认不开
    private static final String HY_HYSIGNAL_DOLUANCH_ENABLE = "hy_hysignal_doluanch_enable";

    //是否是测试线路
    private static boolean sDebugUseTestLine = false;

    /**
     * One-shot flag: when set, the next isUserP2p call takes the P2P-to-FLV branch, and that call
     * then clears it.
     */
    private static boolean mTempEnableP2PMode = false;
    private static boolean mIsRoot = false;//是否是root手机
    private static boolean mIsDefaultOpenP2p = false;
    private static boolean mIsOpenReport = true;
    private static boolean mIsSupportMobile = false;

    private static boolean mIsSupportFlvToP2p = true; // 默认支持flv降级到p2p
    private static boolean mIsP2pToFlv = false; // 是否p2p转flv

    /**
     * Runs the su probe off the calling thread because it spawns shell processes. A caller reading
     * isRoot right after init may still see false.
     */
    public static void init() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                isRootTest();
            }
        });
    }

    public static boolean isRoot() {
        return mIsRoot;
    }

    public static boolean isCloudSdkP2pEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_CLOUDSDK_P2P_ENABLE, false);
    }

    public static void setCloudSdkP2pEnable(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_CLOUDSDK_P2P_ENABLE, enable);
    }


    public static boolean isPlatformInterworkEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_PLATFORM_INTERWORK_ENABLE, false);
    }

    public static void setPlatformInterworkEnable(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_PLATFORM_INTERWORK_ENABLE, enable);
    }

    /**
     * Unlike the other persisted switches, this one defaults to true when it was never set.
     */
    public static boolean isDebugSettingP2pOpen(Context context) {
        return Config.getInstance(context).getBoolean(HY_SDK_DEBUG_P2P_ENABLE, true);
    }

    public static void setDebugSettingP2pOpen(Context context, boolean p2pOpen) {
        Config.getInstance(context).setBoolean(HY_SDK_DEBUG_P2P_ENABLE, p2pOpen);
    }

    /**
     * Stored under the mic-enable key, but a stored true is returned here as "second mic
     * disabled", matching the setter's parameter.
     */
    public static boolean isSecondMicDisable(Context context) {
        return Config.getInstance(context).getBoolean(HY_SDK_MIC_ENABLE, false);
    }

    public static void setSecondMicDisable(Context context, boolean micDisable) {
        Config.getInstance(context).setBoolean(HY_SDK_MIC_ENABLE, micDisable);
    }

    public static boolean isHysignalDolaunchEnable(Context context) {
        return Config.getInstance(context).getBoolean(HY_HYSIGNAL_DOLUANCH_ENABLE, false);
    }

    public static void setHysignalDolaunchEnable(Context context, boolean enable) {
        Config.getInstance(context).setBoolean(HY_HYSIGNAL_DOLUANCH_ENABLE, enable);
    }

    public static void setIsOpenTestLine(boolean isTest) {
        sDebugUseTestLine = isTest;
    }

    public static boolean isOpenTestLine() {
        return sDebugUseTestLine;
    }

    public static boolean isTempEnableP2PMode() {
        return mTempEnableP2PMode;
    }

    public static void setTempEnableP2PMode(boolean enableP2PTemp) {
        mTempEnableP2PMode = enableP2PTemp;
    }

    /**
     * Treats the device as rooted when either su path exists and its listing shows an execute or
     * setuid bit. Any exception during the checks leaves the result false.
     */
    private static void isRootTest() {
        try {
            String file = "/system/bin/su";
            String file2 = "/system/xbin/su";
            mIsRoot = new File(file).exists() && isExecutable(file)
                    || new File(file2).exists() && isExecutable(file2);
        } catch (Exception e) {
            mIsRoot = false;
        }
    }

    private static boolean isExecutable(String file) {
        Process p = null;
        try {
            // Only the first line of the ls -l output is read. In a listing such as -rwsr-xr-x,
            // index 3 is the owner execute slot, where 's' (setuid) or 'x' marks the file as
            // executable.
            p = Runtime.getRuntime().exec("ls -l " + file);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            KLog.info("root", line);
            boolean executable = false;
            if (line != null && line.length() >= 4) {
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x')
                    executable = true;
            }
            in.close();
            p.destroy();
            return executable;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setP2pToFlv(boolean p2pChanged) {
        mIsP2pToFlv = p2pChanged;
    }

    public static boolean isP2pToFlv() {
        return mIsP2pToFlv;
    }

    public static void setSupportFlvToP2p(boolean isSupport) {
        mIsSupportFlvToP2p = isSupport;
    }

    public static boolean isSupportFlvToP2p() {
        return mIsSupportFlvToP2p;
    }

    //注意: 每次调用都会重置mTempEnableP2PMode的状态
    public static boolean isUserP2p(boolean isSupportP2P, int lineIndex, String sP2Purl){
        // Normal path: P2P is used only if the URL is non-empty and the caller's support flag, the
        // persisted cloud P2P switch and network availability are all true. For example, URL "p"
        // with support true and config true but no network gives false.
        boolean bUserP2p = false;
        if (!ProxyConfig.isTempEnableP2PMode()) {
            KLog.debug("useP2P", "P2PURL =" + sP2Purl);
            if (FP.empty(sP2Purl)) {
                bUserP2p = false;
            } else {
                KLog.debug("useP2P", "isP2PSupport =" + isSupportP2P);
                bUserP2p = true;
                bUserP2p &= isSupportP2P;
                bUserP2p &= ProxyConfig.isCloudSdkP2pEnable(BaseApp.gContext);
                bUserP2p &= NetworkUtil.isNetworkAvailable(BaseApp.gContext);
            }
        } else {
            // Temporary mode always returns false. It records the line index with P2PMonitor only
            // when FLV-to-P2P fallback is supported, and it always sets the P2P-to-FLV flag.
            if (ProxyConfig.isSupportFlvToP2p()) {
                P2PMonitor.getInstance().setP2pToFlvInfo(lineIndex);
            }
            ProxyConfig.setP2pToFlv(true);
        }
        // Cleared on both branches, so one temporary enable affects exactly one decision.
        ProxyConfig.setTempEnableP2PMode(false);

        return bUserP2p;
    }
}
