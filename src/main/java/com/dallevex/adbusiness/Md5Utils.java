/*
 * Hashes a string's UTF-8 bytes with MD5; any exception from the digest or encoding is swallowed
 * and gives an empty result.
 */
package com.dallevex.adbusiness;

import java.security.MessageDigest;

class Md5Utils {
    /** 32 lower-case hex digits of the MD5 of text; "" for null. */
    static String get32Lowercase(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff keeps a negative byte as two hex digits instead of a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
