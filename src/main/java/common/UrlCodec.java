/*
 * URL-encodes text or bytes as UTF-8 form values.
 */
package common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes a value for a form field.
 */
public class UrlCodec {
    public static String encode(byte[] value) {
        // Null bytes give "". Other bytes are decoded with the platform's default charset before
        // encoding.
        return value == null ? "" : encode(new String(value));
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback to the raw value should not occur.
            return value;
        }
    }
}
