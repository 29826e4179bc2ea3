// A stand-in for the UDB login SDK's link to the sign-in server (a sign-in service is not rebuilt): starts, but has no server, so nothing is sent.
package com.yy.udbloginsdk.net;

import android.content.Context;

import com.duowan.ark.util.KLog;
import com.yy.udbloginsdk.OnConnectionChangedListener;

public class INetManager {
    private static final String TAG = "INetManager";
    /** sendDataToAuth: there is no sign-in server to send to. */
    public static final int ERR_NO_SERVER = -2;
    private static final INetManager sDefault = new INetManager();
    private String mAppid;
    private String mDebugIp;
    private OnConnectionChangedListener mListener;

    public static INetManager getDefault() {
        return sDefault;
    }

    public int init(Context context, String appid, String encryptKey) {
        mAppid = appid;
        return 0;
    }

    public void destroy() {
        mListener = null;
    }

    public int sendDataToAuth(byte[] data) {
        KLog.info(TAG, "no sign-in server: %d bytes for %s not sent", data.length, mAppid);
        return ERR_NO_SERVER;
    }

    public void setOnConnectionChangedListener(OnConnectionChangedListener listener) {
        mListener = listener;
    }

    public void logout() {
    }

    public void setDebugIp(String debugIp) {
        mDebugIp = debugIp;
    }
}
