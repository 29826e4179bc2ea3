/*
 * Static helpers for URL encoding, query building and query parameter replacement, plus builders
 * for report endpoint URLs. The base URL is chosen on each call: the system property if set,
 * otherwise debug or release constants picked by HyAdManagerInner's developer flag.
 */
package com.dallevex.adbusiness.util;

import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Url and string helpers of the ad reports. The report server is AdConstant's (test one for
 * developers), unless the setting {@link #URL_PROPERTY} names another base url.
 */
public class AdStringUtil {
    public static final String URL_PROPERTY = "adbusiness.url";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String decode(String s) {
        try {
            // Any exception returns the input unchanged; a malformed escape such as "%zz" comes
            // back as it was.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** k1=v1&k2=v2 with url-encoded values. */
    public static String encodeUrl(Map<String, String> params) {
        // Keys are not encoded and order follows the map's iteration; {a: "x y", b: null} gives
        // "a=x+y&b=".
        return getRequestData(params, "UTF-8").toString();
    }

    public static StringBuilder getRequestData(Map<String, String> params, String encode) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), encode));
            }
        } catch (Exception e) {
            // An exception stops the loop and returns what was built so far; an unknown encoding
            // name fails on the first entry and leaves it empty.
            AdLogUtil.e("AdStringUtil", "getRequestData " + e);
        }
        return sb;
    }

    /** Sets query parameter name of url to value, adding it when absent. */
    public static String replaceParams(String url, String name, String value) {
        if (isEmpty(url)) {
            return url;
        }
        // Prefers a match right after '?' and otherwise one after '&', so "a" does not match
        // "&ba=".
        int start = url.indexOf((url.contains("?" + name + "=") ? "?" : "&") + name + "=");
        if (start < 0) {
            return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
        }
        // Skips the separator, the name and '='. For "h?a=1&b=2" with a and 9, start is 1+1+2=4
        // and end is 5, giving "h?a=9&b=2".
        start += name.length() + 2;
        int end = url.indexOf('&', start);
        return url.substring(0, start) + value + (end < 0 ? "" : url.substring(end));
    }

    private static String base(boolean mm) {
        // A set property overrides both servers, so both path groups share one base.
        String configured = System.getProperty(URL_PROPERTY);
        if (configured != null) {
            return configured;
        }
        boolean debug = HyAdManagerInner.isIsDeveloper();
        return mm ? (debug ? AdConstant.REPORT_MM_URL_DEBUG : AdConstant.REPORT_MM_URL)
                : (debug ? AdConstant.REPORT_URL_DEBUG : AdConstant.REPORT_URL);
    }

    public static String getAdInfoUrl() {
        return base(true) + "/ad/info";
    }

    public static String getAdRcvUrl() {
        return base(true) + "/ad/rcv";
    }

    public static String getAdAnchorShowUrl() {
        return base(false) + "/anchor/show";
    }

    public static String getAdAnchorClickUrl() {
        return base(false) + "/anchor/click";
    }

    public static String getAdAnchorCloseUrl() {
        return base(false) + "/anchor/close";
    }

    public static String getAdAnchorConverUrl() {
        return base(false) + "/anchor/conversion";
    }
}
