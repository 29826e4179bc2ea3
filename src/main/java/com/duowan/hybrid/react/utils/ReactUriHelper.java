/*
 * Reads and edits query parameters of URIs that open React Native pages. The readers return a
 * default or null instead of throwing, and append and replace work on the raw string. isReactUri
 * accepts dev URIs (a bundle path with a query) and release URIs (hyaction=newrn), and uriToBundle
 * copies query parameters into a Bundle while dropping the framework's own keys.
 */
package com.duowan.hybrid.react.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.hybrid.react.api.IReactConstants;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uri解析助手
 */
public class ReactUriHelper {


    public static String safelyParseString(Uri uri, String key, String defaultParams) {
        String result = defaultParams;
        if (uri != null && !TextUtils.isEmpty(key)) {
            String value = uri.getQueryParameter(key);
            // An empty value such as "key=" counts as absent, so the default is kept.
            if (!TextUtils.isEmpty(value)) {
                result = value;
            }
        }
        return result;
    }

    private static final String SYM_NUM_TRUE = "1";
    private static final String SYM_TRUE = "true";

    public static boolean safelyParseBoolean(Uri uri, String key, boolean defaultParams) {
        boolean result = defaultParams;
        if (uri != null && !TextUtils.isEmpty(key)) {
            String value = uri.getQueryParameter(key);
            // Only the exact strings "1" and "true" set true, so "TRUE" or "0" leave the default
            // and a default of true can never be switched off through the URI.
            if (!TextUtils.isEmpty(value) && (SYM_NUM_TRUE.equals(value) || SYM_TRUE.equals(value))) {
                result = true;
            }
        }
        return result;
    }


    public static String append(String uri, String key, String value) {
        String result = uri;
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // This is a plain string append with no encoding: "page" with key a and value 1
            // becomes "page?a=1", and "page?x=2" becomes "page?x=2&a=1".
            if (uri.contains("?")) {
                result = uri + "&" + key + "=" + value;
            } else {
                result = uri + "?" + key + "=" + value;
            }
        }
        return result;
    }


    public static String replace(String uri, String key, String value) {
        String result = uri;
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Uri data = Uri.parse(uri);
            String repValue = data.getQueryParameter(key);
            // The lookbehind requires the key to follow ? or &, so replacing a in "p?ba=1&a=1"
            // changes only the second pair. Pattern.quote and Matcher.quoteReplacement keep every
            // character literal, and replaceAll rewrites each matching pair.
            result = uri.replaceAll("(?<=[?&])" + Pattern.quote(key + "=" + repValue),
                    Matcher.quoteReplacement(key + "=" + value));
        }
        return result;
    }

    public static String readString(Uri uri, @NonNull String key) {
        String result = null;

        try {
            if (uri != null) {
                result = uri.getQueryParameter(key);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static int readInt(Uri uri, @NonNull String key, int defaultValue) {
        int result = defaultValue;
        try {
            if (uri != null) {
                String value = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    // A non-numeric value such as "12a" throws NumberFormatException, and the
                    // empty catch turns that into defaultValue.
                    result = Integer.parseInt(value);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean readBool(Uri uri, @NonNull String key) {
        boolean result = false;
        try {
            if (uri != null) {
                String value = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    // Unlike safelyParseBoolean, "true" is matched ignoring case, and a missing
                    // value gives false rather than a caller default.
                    if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }


    public static boolean isReactUri(Uri uri) {
        return isReactDevUri(uri) || isReactReleaseUri(uri);
    }

    public static boolean isReactReleaseUri(Uri uri) {
        if (uri == null) return false;
        String actionParams = uri.getQueryParameter("hyaction");
        return "newrn".equals(actionParams);
    }

    public static boolean isReactDevUri(Uri uri) {
        if (uri == null) return false;
        String uriString = uri.toString();
        // Matches any URI whose text contains ".bundle?", such as an index.bundle path followed by
        // a query string.
        return uriString.contains(".bundle?");
    }

    public static Bundle uriToBundle(Uri uri) {
        Bundle out = null;
        // A null or empty Uri yields null rather than an empty Bundle.
        if (uri != null && !Uri.EMPTY.equals(uri)) {
            out = new Bundle();
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                if (!isHyReactParams(key)) {
                    // getQueryParameterNames lists each name once, and getQueryParameter returns
                    // the first decoded value, so for a=1&a=2 the Bundle gets a as "1".
                    out.putString(key, uri.getQueryParameter(key));
                }
            }
        }
        return out;
    }

    private static boolean isHyReactParams(String key) {
        // Four keys are compared ignoring case and the rest exactly, so a differently cased copy
        // of an exact-match key stays in the Bundle.
        return IReactConstants.KEY_RN_MODULE.equals(key) ||
                IReactConstants.KEY_RN_MD5.equals(key) ||
                IReactConstants.KEY_RN_URL.equals(key) ||
                IReactConstants.KEY_RN_TITLE.equals(key) ||
                IReactConstants.KEY_RN_USE_BUNDLE.equals(key) ||
                IReactConstants.KEY_RN_USE_SANDBOX.equalsIgnoreCase(key) ||
                IReactConstants.KEY_RN_VERSION.equals(key) ||
                IReactConstants.KEY_RN_NEED_NET.equals(key) ||
                IReactConstants.KEY_RN_FORCE.equals(key) ||
                IReactConstants.KEY_RN_ENTRY.equals(key) ||
                IReactConstants.KEY_RN_PRELOAD.equals(key) ||
                IReactConstants.KEY_RN_BASE_MD5.equals(key) ||
                IReactConstants.KEY_RN_BASE_URL.equals(key) ||
                IReactConstants.KEY_RN_BASE_ASSETS.equals(key) ||
                IReactConstants.EXTRA_HIDE_BAR.equalsIgnoreCase(key) ||
                IReactConstants.EXTRA_BAR_TRANSLUCENT.equalsIgnoreCase(key) ||
                IReactConstants.EXTRA_HIDE_SHARE.equalsIgnoreCase(key);
    }
}
