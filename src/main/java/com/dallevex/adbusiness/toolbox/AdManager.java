/*
 * Sends reporting POSTs for ad errors, app info and request/response counts. reportError hands its
 * work to the shared AdThreadPoolManager pool, while reportInfo and reportRcv run on the caller's
 * thread. The two info reports share one payload shape: appVersion from the registered delegate,
 * appName, and an encrypted info string built from query parameters that depend on screen
 * orientation. Every path catches Throwable and only prints it, so a failed report never reaches
 * the caller.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.util.AdDeviceUtil;
import com.dallevex.adbusiness.util.AdEncryptUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    public static void reportError(final String reportUrl, final String url, final String msg) {
        AdThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked inside the task, so a report with no message or no report URL is
                    // dropped silently after being queued.
                    if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(reportUrl)) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("reqUrl", url);
                    map.put("cause", msg);
                    // The report URL may carry its own query; it is split and its parameters are
                    // merged with reqUrl and cause into one POST body.
                    String resultUrl = AdRequestUtil.getUrl(reportUrl);
                    Map<String, String> resultMap = AdRequestUtil.getParamsMap(reportUrl, map);
                    AdHttpManager.sendPost(resultUrl, resultMap);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    public static void reportInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            IAdDelegate delegate = HyAdManagerInner.getHyAdDelegate();
            // appVersion is omitted when no delegate is registered; the other fields are still
            // sent.
            if (delegate != null) {
                map.put("appVersion", delegate.getAppVersion());
            }

            // 竖屏为2，横屏为1
            int screen = AdDeviceUtil.isPortrait() ? 2 : 1;
            map.put("appName", HyAdManagerInner.getAppName());
            // The info parameter is the encrypted form of the query parameters for the current
            // orientation code.
            map.put("info", AdEncryptUtil.getEncryptInfo(HyAdManagerInner.getAdQueryParams(screen)));
            String url = AdStringUtil.getAdInfoUrl();
            Map<String, String> resultMap = AdRequestUtil.getParamsMap(url, map);
            AdHttpManager.sendPost(url, resultMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportRcv(int requestCount, int responseCount) {
        try {
            Map<String, String> map = new HashMap<>();
            IAdDelegate delegate = HyAdManagerInner.getHyAdDelegate();
            if (delegate != null) {
                map.put("appVersion", delegate.getAppVersion());
            }

            int screen = AdDeviceUtil.isPortrait() ? 2 : 1;
            map.put("appName", HyAdManagerInner.getAppName());
            // Same payload as reportInfo, except the encrypted info also carries the request and
            // response counts.
            map.put("info", AdEncryptUtil.getEncryptInfo(HyAdManagerInner.getAdRcvQueryParams(screen, requestCount, responseCount)));
            String url = AdStringUtil.getAdRcvUrl();
            Map<String, String> resultMap = AdRequestUtil.getParamsMap(url, map);
            AdHttpManager.sendPost(url, resultMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
