/*
 * Static helpers for reading typed query parameters from a Uri, for turning a query into a
 * lower-cased key map and back, and for URL or HTML-entity decoding. Every typed reader goes
 * through readString. readString maps a null or opaque Uri, a missing or empty value, and the
 * literal text "null" to the caller's default, so later parsing only sees real text. The map
 * helpers remove or clear the entries they read, so the caller's map is consumed as it is used.
 */
package com.duowan.kiwitv.springboard.base;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class UriHelper {

    private static final String TAG = "UriHelper";

    public static String readString(Uri uri, String key) {
        return readString(uri, key, "");
    }

    public static String readString(Uri uri, String key, String defalt) {
        if (uri == null || uri.isOpaque()) {
            return defalt;
        }

        // getQueryParameter decodes the value and throws for an opaque Uri, which is why that case
        // returns early above.
        String value = uri.getQueryParameter(key);
        return !TextUtils.isEmpty(value) && !"null".equals(value) ? value : defalt;
    }

    public static int readInt(Uri uri, String key) {
        return readInt(uri ,key, 0);
    }

    public static int readInt(Uri uri, String key, int defalt ) {
        // Reads with an empty default rather than defalt, so a missing key makes parseInt throw on
        // "", and the exception is logged before defalt is returned; a value like "12a" takes the
        // same path.
        String value = readString(uri, key);
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }

        return defalt;
    }

    public static long readLong(Uri uri, String key) {
        return readLong(uri, key, 0);
    }

    public static long readLong(Uri uri, String key, long defalt) {
        String value = readString(uri, key);
        // Unlike readInt, a missing or empty value is logged with its key and returns defalt
        // before any parse is tried.
        if (TextUtils.isEmpty(value)) {
            KLog.error(TAG, "key:%s, return default value:%d", key, defalt);
            return defalt;
        }

        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            KLog.error(TAG, "value:" + value);
            KLog.error(TAG, e);
        }

        return defalt;
    }

    public static boolean readBoolean(Uri uri, String key) {
        return readBoolean(uri, key, false);
    }

    public static boolean readBoolean(Uri uri, String key, boolean defalt) {
        String value = readString(uri, key);

        // value is never null here because readString falls back to ""; only exact lowercase
        // "true" or "false" count, so "True" or "1" gives defalt.
        if (value.equals("true")) {
            return true;
        } else if (value.equals("false")) {
            return false;
        }

        return defalt;
    }

    /**
     * Blank input gives null, not "". Only one pass is made: "a&amp;amp;b" becomes "a&amp;b".
     */
    public static String decodeHtmlString(String src) {
        // Whitespace-only input such as "  " also counts as empty.
        if (isTrimEmpty(src)){
            return null;
        } else {
            return replace(new String(src), "&amp;", "&");
        }
    }

    public static boolean isTrimEmpty(String astr){
        return ((astr == null ) || (astr.length() == 0) || isBlank(astr.trim()));
    }

    public static String replace(String strSource, String strFrom, String strTo) {
        if (strFrom == null){
            return strSource;
        }
        if (strFrom.equals("")){
            return strSource;
        }
        String strDest = "";
        int intFromLen = strFrom.length();
        int intPos;
        // Each round cuts the source just after the match, so text already replaced is never
        // searched again: replace("a&amp;amp;b", "&amp;", "&") copies "a", adds "&", is left with
        // "amp;b" and gives "a&amp;b".
        while ((intPos = strSource.indexOf(strFrom)) != -1) {
            strDest = strDest + strSource.substring(0, intPos);
            strDest = strDest + strTo;
            strSource = strSource.substring(intPos + intFromLen);
        }
        strDest = strDest + strSource;
        return strDest;
    }

    public static boolean isBlank(String astr){
        return ( (astr == null) || (astr.length() == 0));
    }

    /**
     * 从map中获取属性值
     */
    public static String getValueFromMapSafely(Map<String, String> map, String key, String defaltValue) {
        // An empty value counts as absent, the same as a missing key, so both give defaltValue.
        return !FP.empty(map.get(key)) ? map.get(key) : defaltValue;
    }
    /**
     * 从map中获取属性值
     */
    public static String getValueFromMapSafely(Map<String, String> map, String key) {
        return getValueFromMapSafely(map, key, "0");
    }

    /**
     * 将scheme 拼接的 请求, 转化成对应的Map
     */
    public static Map<String, String> getKeyValueMapFromUri(Uri url) {
        Map<String, String> resultMap = new HashMap<>();
        if (url == null || url.isOpaque()) {
            KLog.error(TAG, "getKeyValueMapFromUri url == null || url.isOpaque()" +
                    "url == null || url.isOpaque() [%s]", url == null ? "null" : url.toString());
            return resultMap;
        }
        Set<String> keys = url.getQueryParameterNames();
        if (FP.empty(keys)) {
            return resultMap;
        }

        for (String str : keys) {
            // Keys are lower-cased, so "UID" and "uid" collapse into one entry, and
            // getQueryParameter keeps only the first value of a repeated key.
            resultMap.put(str.toLowerCase(), url.getQueryParameter(str));
        }

        return resultMap;
    }

    /**
     * 将scheme 拼接的 请求, 转化成对应的Map
     */
    public static Map<String, String> getKeyValueMapFromUri(String urlStr) {
        if (FP.empty(urlStr)) {
            KLog.error(TAG, "getKeyValueMapFromUri FP.empty(url)");
            return new HashMap<>();
        }

        Uri url = Uri.parse(urlStr);
        return getKeyValueMapFromUri(url);
    }
    public static String getValueFromUriByGiveUrl(String urlStr, String key){
        if (FP.empty(urlStr)) {
            return "";
        }
        Uri uri = Uri.parse(urlStr);
        if (uri != null) {
            try {
                // Can be null when the key is absent, unlike the "" returned on the other paths;
                // the catch covers the exception thrown for an opaque Uri such as "mailto:x".
                return uri.getQueryParameter(key);
            } catch (Exception e) {
                KLog.error(TAG, "getValueFromUriByGiveUrl ", e);
            }
        }
        return "";
    }

    /**
     * 将uri拼接的参数，转化成String型返回。
     * 会从原有的Map中将取出的数值移除
     */
    public static String getValueFromMapAndRemove(@NotNull Map<String, String> keyAndValuesMap, String key){
        String value = keyAndValuesMap.get(key);
        // The key is removed even when its value is empty, so a later pass over the map no longer
        // sees it.
        keyAndValuesMap.remove(key);
        if (FP.empty(value)){
            value = "";
        }
        return value;
    }

    public static Uri.Builder convertMapToUri(@NotNull Map<String, String> keyAndValuesMap, @NotNull Uri.Builder builderResult){

        Set<Map.Entry<String, String>>entrySet = keyAndValuesMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet){
            builderResult.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Clearing after copying leaves the caller's map empty; the same builder is returned for
        // chaining.
        keyAndValuesMap.clear();
        return builderResult;
    }

    /**
     * 通用的decode函数
     * @param source 需要decode的值
     * @return Decode以后的值
     */
    public static String decode(String source) {
        String ret = "";
        if (!TextUtils.isEmpty(source)) {
            try {
                // URLDecoder turns "+" into a space as well as decoding percent escapes, so
                // "a+b%26c" becomes "a b&c"; empty or null input returns "" without decoding.
                ret = URLDecoder.decode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                KLog.error("SpringBoardInfo", e);
                ArkUtils.crashIfDebug(e, "decode source failed");
            }
        }
        return ret;
    }

    /**
     * 通用的encode函数
     * @param source 需要encode的值
     * @return Encode以后的值
     */
    public static String encode(String source) {
        String ret = "";
        if (!TextUtils.isEmpty(source)) {
            try {
                // A space becomes "+" rather than "%20", which decode turns back into a space.
                ret = URLEncoder.encode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                KLog.error("SpringBoardInfo", e);
                ArkUtils.crashIfDebug(e, "encode source failed");
            }
        }
        return ret;
    }
}
