// A stand-in for the pay SDK's HTTP helper: there is no pay server, so no request is made and every one fails.
package com.yy.android.paysdk.util;

import com.yy.android.paysdk.http.HttpCallback;
import com.yy.android.paysdk.log.LogUtil;

public class HttpUtils {
    public static boolean isNetworkAvailable() {
        return false;
    }

    public static void sendRequest(String url, Object params, String method, HttpCallback callback) {
        LogUtil.i("HttpUtils", "no pay server, %s %s not sent", method, url);
        if (callback != null) {
            callback.onError("no pay server");
        }
    }
}
