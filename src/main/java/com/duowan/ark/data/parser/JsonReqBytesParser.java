/*
 * Form-encodes a string map into request body bytes: each entry becomes key=value, with both sides
 * URL-encoded in the configured charset and followed by '&'. Entries with a null key are logged
 * and dropped, and null values are sent as empty strings.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.exception.ParseException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class JsonReqBytesParser extends Parser<Map<String, String>, byte[]> {
    private static final String TAG = "JsonRequestParser";
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Charset handed to URLEncoder; the final string-to-bytes step always uses PROTOCOL_CHARSET
     * regardless of this value.
     */
    private String mCharSet;

    public JsonReqBytesParser(String charSet) {
        this.mCharSet = charSet;
    }

    public JsonReqBytesParser() {
        this(PROTOCOL_CHARSET);
    }

    @Override
    public byte[] decode(final Map<String, String> values) throws ParseException {
        byte[] bytes = null;
        try {
            // URL-encoded text is plain ASCII, so its UTF-8 bytes match its characters one to one;
            // if the conversion throws, the trace is printed and null is returned.
            bytes = getParamsString(values).getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public Map<String, String> encode(final byte[] bytes) throws ParseException {
        return null;
    }

    private String getParamsString(Map<String, String> params) {
        return encodeParameters(params, mCharSet);
    }

    private String encodeParameters(Map<String, String> params, String paramsEncoding) {
        if (FP.empty(params)) {
            return "";
        }
        StringBuilder encodedParams = new StringBuilder();
        String value;
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            // Example: {a=1, b=x y} gives "a=1&b=x+y&", in the map's iteration order, with the
            // trailing '&' kept.
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                value = entry.getValue();
                if (null == key) {
                    KLog.info(TAG, "key is empty, entrySet = " + entrySet);
                    continue;
                }
                if (null == value) {
                    // A null value still emits its key, as "key=&", unlike a null key, which is
                    // skipped entirely.
                    value = "";
                    KLog.info(TAG, "value is empty, key = " + key);
                }
                encodedParams.append(URLEncoder.encode(key, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return "";
    }

}
