/*
 * Chooses the base address for WUP requests. getUrl checks a Java system property first, then a
 * synchronous HttpDns lookup, and otherwise falls back to a fixed default chosen by environment.
 * The static debug and release getters skip the lookup.
 */
package com.duowan.biz.wup;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.httpdns.dns.HttpDns;

public final class WupUrl {

    private static final String TAG = "WupUrl";
    private static final String DEFAULT_URL_RELEASE = "https://wup.example";
    private static final String DEFAULT_URL_DEBUG = "http://test.wup.example:8084";
    private static final String PREFIX_HTTP = "http://";
    /** Setting (Java system property) that, when set, gives the WUP address instead of the resolved one. */
    public static final String KEY_WUP_URL = "wup.url";
    /**
     * Chosen once when the class loads, so a later change in test-environment state does not
     * affect it.
     */
    public static final String DEFAULT_URL = ArkValue.isTestEnv() ? DEFAULT_URL_DEBUG : DEFAULT_URL_RELEASE;

    private static class WupUrlHolder {
        private static WupUrl instance = new WupUrl();
    }

    public static WupUrl getInstance() {
        return WupUrlHolder.instance;
    }

    private WupUrl() {
    }

    @Deprecated
    void markUrlStatus(boolean isSucceed, String address) {
    }

    public String getUrl() {
        String url = System.getProperty(KEY_WUP_URL);
        if (!FP.empty(url)) {
            return url;
        }
        String[] ipQueue = HttpDns.getInstance().getIpsSync("cdn.wup.example", 0);
        String wup = null;
        if (FP.empty(ipQueue)) {
            KLog.debug(TAG, "ipQueue is empty");
            wup = DEFAULT_URL;
        } else {
            String host = ipQueue[0];
            wup = PREFIX_HTTP + host + ( ArkValue.isTestEnv() ? ":8084" : ":80");
        }
        return wup;
    }

    /**
     * Returns the property when it is set, otherwise the fixed debug address, whatever the current
     * environment; getReleaseUrl does the same with the release address.
     */
    public static String getDebugUrl(){
        return System.getProperty(KEY_WUP_URL, DEFAULT_URL_DEBUG);
    }

    public static String getReleaseUrl(){
        return System.getProperty(KEY_WUP_URL, DEFAULT_URL_RELEASE);
    }
}
