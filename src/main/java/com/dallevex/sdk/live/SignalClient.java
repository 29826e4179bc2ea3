/*
 * Static bridge between native code and the signalling client. init loads the native libraries,
 * prepares HTTP DNS, Config and HySignalClient, and registers listeners that forward pushes,
 * link-state changes, task reports, long-link errors and DNS lookups to native methods. request
 * builds a Request from native-style arguments and enqueues it with a callback that passes the
 * response to nativeOnResponse. It stores the Call under a rising id so removeRequestTask can
 * cancel it. The id counter and the Call map are guarded by mRequestLock.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;

import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.dallevex.httpdns.dns.FileUtils;
import com.dallevex.httpdns.dns.HttpDns;
import com.dallevex.httpdns.network.NetworkUtil;
import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalLongLinkConnectErrorListener;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.HySignalReportListener;
import com.dallevex.hysignal.core.HysignalDns;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.sdk.live.utils.DeviceUtils;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignalClient {

    private static final String TAG = "SignalClient";
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Entries stay here until removeRequestTask is called with their id.
     */
    private static Map<Integer, Call> requestCallbacks = new HashMap<>();
    private final static Object mRequestLock = new Object();

    /**
     * Becomes true only when all four libraries load; after a failure the flag stays false and a
     * later call tries again.
     */
    private static boolean mLoadLib = false;
    private static boolean mInit = false;
    private static boolean mAppTest = false;

    private static int mRequestId = 0;

    /**
     * A failure stops at that library, and the ones after it in the list are not attempted.
     */
    private static void loadLibraries() {
        if (!mLoadLib) {
            try {
                System.loadLibrary("hyaudioengine");
                System.loadLibrary("ffmpeg-neon");
                System.loadLibrary("hymediatrans");
                System.loadLibrary("YCloudLive");
                mLoadLib = true;
            } catch (UnsatisfiedLinkError e) {
                mLoadLib = false;
                YCLog.error(SignalClient.class, "SignalClient LoadLibrary failed " + e.getMessage());
            }
        }
    }

    /**
     * Runs its body once. If there is no app context, nothing happens and mInit stays false, so a
     * later call can retry. The push listener is always registered; the other three listeners are
     * registered only when setListener is true.
     */
    public static void init(boolean isAppTest, boolean useHttpDns, boolean setListener) {
        if (!mInit) {
            loadLibraries();
            Context context = HYMedia.getInstance().getAppContext();
            if (null != context) {
                // The DNS cache lives in an HttpDnsCache folder under the external storage
                // directory.
                HttpDns.getInstance().init(context, isAppTest, null, FileUtils.getExternalStorageDirectoryAbsolutePath() + "/HttpDnsCache");
                // Makes Config obtain its preferences through MmkvConfigImpl, that is, plain
                // private SharedPreferences.
                Config.init(context, new MmkvConfigImpl());
                KLog.info(TAG, "HySignalClient init");
                HySignalClient.init(context, isAppTest, null, useHttpDns);
                mContext = context;
                enablePushListener();
                if (setListener) {
                    enableReportListener();
                    enableLongLinkConnectErrorDelegate();
                    enableHttpDnsDelegate();
                }
                mInit = true;
                // Kept so enableHttpDNS can re-run HySignalClient.init with the same test flag.
                mAppTest = isAppTest;
                YCLog.info(TAG, "init finish, isAppTest: " + isAppTest + ",useHttpDns = " + useHttpDns + ", setListener = " + setListener);
            }
        }
    }

    /**
     * Returns an empty string when no app context is available.
     */
    public static String getDeviceId() {
        Context context = HYMedia.getInstance().getAppContext();
        if (null != context) {
            return DeviceUtils.getImei(context);
        }

        return "";
    }

    /**
     * "2G", "3G" and "4G" become "mobile", and "wifi" becomes "wifi-" plus the SSID. Other values
     * pass through unchanged, and before init the result is a single space.
     */
    public static String getNetworkName() {
        String netWorkType = " ";
        if (null != mContext) {
            netWorkType = NetworkUtil.getNetWorkType(mContext);
            if (netWorkType.equals("2G") || netWorkType.equals("3G") || netWorkType.equals("4G")) {
                netWorkType = "mobile";
            } else if (netWorkType.equals("wifi")) {
                netWorkType = "wifi" + "-" + NetworkUtil.getWifiSSID(mContext);
            }
        }

        return netWorkType;
    }

    /**
     * Always returns a single space.
     */
    public static String getSapn() {
        String netWorkType = " ";

        return netWorkType;
    }

    /**
     * Only logs the config; nothing is stored or applied.
     */
    public static void updateFrequencyConfig(String config) {

        YCLog.info(TAG, "updateConfig finish, config: " + config);
    }

    /**
     * Re-initialises HySignalClient with the stored test flag and the new HTTP DNS setting; mInit
     * and the listeners are left as they were.
     */
    public static void enableHttpDNS(boolean enable) {
        Context context = HYMedia.getInstance().getAppContext();
        if (null != context) {
            HySignalClient.init(context, mAppTest, null, enable);
            YCLog.info(TAG, "init finish, isAppTest: " + mAppTest + ",enableHttpDNS: " + enable);
        }
    }

    private static native void nativeOnResponse(byte[] data, int errorCode, int errorType);

    /**
     * Each nonzero byte flag means true. Ids start at 1 and rise by one per call; past
     * Integer.MAX_VALUE the int wraps to negative values.
     */
    public static int request(byte limitFlow, byte limitFrequency, byte networkStatusSensitive, int cmdId, int retryCount, int channelType, int totalTimeout, String cgi, byte[] body) {

        YCLog.info(TAG, "cmdId=" + cmdId + ",cgi=" + cgi + ",retryCount=" + retryCount + ",channelType=" + channelType + ",totalTimeout=" + totalTimeout);
        synchronized (mRequestLock) {
            Request request = new Request.Builder().
                    cmdId(cmdId).
                    cgi(cgi).
                    retryCount(retryCount).
                    body(body).
                    channel(channelType).
                    limitFlow(limitFlow != 0).
                    limitFrequency(limitFrequency != 0).
                    totalTimeout(totalTimeout).
                    networkStatusSensitive(networkStatusSensitive != 0).
                    build();

            Call callback = HySignalClient.newCall(request);

            Callback onResponse = new Callback() {
                @Override
                public void onResponse(byte[] bytes, int errorType, int errorCode) {
                    // A null body is logged as an empty length.
                    YCLog.info(TAG, "[onResponse]data len: " + (null == bytes ? "" : bytes.length) + " errorType = " + errorType + ",errorCode = " + errorCode);
                    try {
                        // errorCode is passed before errorType, matching the native signature
                        // rather than the callback's parameter order.
                        nativeOnResponse(bytes, errorCode, errorType);
                    }
                    catch (UnsatisfiedLinkError e) {
                        // If the native method is not linked, the response is only logged and
                        // dropped.
                        YCLog.info(TAG, "nativeOnResponse, exception=" + e.getMessage());
                    }
                }
            };

            // The response callback does not use the request id, so it does not matter if it runs
            // before the id is assigned and returned.
            callback.enqueue(onResponse);

            mRequestId++;
            requestCallbacks.put(mRequestId, callback);

            return mRequestId;
        }
    }

    /**
     * Cancels the Call before removing it; an unknown id is ignored, but the finish line is still
     * logged.
     */
    public static void removeRequestTask(int requestId) {

        synchronized (mRequestLock) {
            Call callback = requestCallbacks.get(requestId);
            if (null != callback) {
                callback.cancel();
                requestCallbacks.remove(requestId);
            }
        }
        YCLog.info(TAG, "removeRequestTask finish, requestId: " + requestId);
    }

    // HttpDns
    private static native void nativeOnDns(byte[] host, long timeout, ArrayList<byte[]> ipsList);

    private static void enablePushListener() {

        PushListener2 listener = new PushListener2() {
            @Override
            public void onPush(int uri, byte[] msg) {
                // Pushes without a group id are forwarded with "-1" as the group.
                nativeOnPush(uri, msg, "-1".getBytes());
            }

            @Override
            public void onPush(HySignalMessage message) {
                nativeOnPush(message.getIUri(), message.getSMsg(), message.getSGroupId().getBytes());
            }

            @Override
            public void onLinkStateChange(int linkState) {
                YCLog.info(TAG, "onLinkStateChange: " + linkState);
                nativeOnLinkStateChange(linkState);
            }
        };

        HySignalClient.addPushListener(listener);
        YCLog.info(TAG, "addPushListener finish, PushListener,  uri = " + listener);
    }

    private static void enableReportListener() {

        HySignalReportListener listener = new HySignalReportListener() {
            @Override
            public void onReport(String s) {
                YCLog.info(TAG, "onReport: " + s);

                try {
                    // On UnsatisfiedLinkError the error is logged and the native call is made once
                    // more, outside the try.
                    nativeOnReport(s.getBytes());
                }
                catch (UnsatisfiedLinkError e) {
                    YCLog.info(TAG, "nativeOnReport, exception=" + e.getMessage());
                    nativeOnReport(s.getBytes());
                }
            }
        };
        HySignalClient.setTaskProfileListener(listener);
        YCLog.info(TAG, "setReportTaskProfileDelegate finish, HySignalReportListener: " + listener);
    }

    private static void enableLongLinkConnectErrorDelegate() {

        HySignalLongLinkConnectErrorListener listener = new HySignalLongLinkConnectErrorListener() {
            @Override
            public void onLongLinkConnectError(int errorCode, long costTimeMs, int retryCount, int protocol, String ip, int port) {
                YCLog.info(TAG, "onLongLinkConnectError: " + errorCode + costTimeMs + retryCount + protocol + ip + port);

                try {
                    nativeOnLongLinkConnectError(errorCode, costTimeMs, retryCount, protocol, ip.getBytes(), port);
                }
                catch (UnsatisfiedLinkError e) {
                    YCLog.info(TAG, "nativeOnLongLinkConnectError, exception=" + e.getMessage());
                    nativeOnLongLinkConnectError(errorCode, costTimeMs, retryCount, protocol, ip.getBytes(), port);
                }
            }
        };

        HySignalClient.setLongLinkConnectErrorListener(listener);
        YCLog.info(TAG, "setLongLinkConnectErrorListener finish, HySignalLongLinkConnectErrorListener: " + listener);
    }

    private static void enableHttpDnsDelegate() {

        HysignalDns listener = new HysignalDns() {
            @Override
            public String[] onDns(String host, long httpDnsTimeoutMills) {
                // Resolves the host synchronously within the given timeout, forwards the host and
                // each address to native code as bytes, and returns the same array to the signal
                // client.
                YCLog.info(TAG, "onDns: " + host + httpDnsTimeoutMills);

                String[] ips = HttpDns.getInstance().getIpsSync(host, httpDnsTimeoutMills);
                ArrayList<byte[]> ipsList = new ArrayList<>();
                for (String ip : ips) {
                    YCLog.info(TAG, "get ip: " + ip);
                    ipsList.add(ip.getBytes());
                }
                nativeOnDns(host.getBytes(), httpDnsTimeoutMills, ipsList);

                return ips;
            }
        };

        HySignalClient.setHysignalDns(listener);
        YCLog.info(TAG, "setHySignalDns finish, HySignalDns: " + listener);
    }

    // IpList
    public static void updateIpList(String[] httpIps, String[] wsIpLists) {
        // The arrays are copied into ArrayLists before being handed to HySignalClient.
        ArrayList<String> httpIpList = new ArrayList<>(Arrays.asList(httpIps));
        ArrayList<String> wsIpList = new ArrayList<>(Arrays.asList(wsIpLists));
        HySignalClient.updateIpList(httpIpList, wsIpList);

        YCLog.info(TAG, "updateIpList finish, httpIpList: " + httpIpList + "wsIpList: " + wsIpList);
    }

    public static void setAutoConnectInterval(long interval) {

        HySignalClient.setAutoConnectInterval(interval);
        YCLog.info(TAG, "setAutoConnectInterval finish, interval: " + interval);
    }

    public static void networkChange() {
        // Lets the signal client react to a connectivity change; nothing else here is reset.
        HySignalClient.onNetworkChange();
        YCLog.info(TAG, "networkChange finish.");
    }

    public static int getLinkStatus() {

        int status = HySignalClient.getLinkStatus();

        YCLog.info(TAG, "getLinkStatus finish, status: " + status);

        return status;
    }

    //push
    private static native void nativeOnPush(int uri, byte[] msg, byte[] groupId);

    //linkStateChange
    private static native void nativeOnLinkStateChange(int linkState);

    private static native void nativeOnReport(byte[] s);

    /**
     * The ip arrives as bytes in the platform default charset, converted by the caller above.
     */
    private static native void nativeOnLongLinkConnectError(int errorCode, long costTimeMs, int retryCount, int protocol, byte[] ip, int port);
}
