/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext as URL-safe
 * Base64 with no padding and no line wrap. getEncryptInfo chooses SEED or SEED_DEBUG by
 * HyAdManagerInner.isIsDeveloper(), then runs encryptAES, desTemplate and base64Encode in turn.
 * Empty input or a cipher failure ends as an empty string.
 */
package com.dallevex.adbusiness.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdEncryptUtil {
    private static final String AES_Algorithm = "AES";
    private static final String AES_Transformation = AES_Algorithm + "/ECB/PKCS5Padding";
    public static String SEED = "YOUR_16_BYTE_KEY";
    public static String SEED_DEBUG = "YOUR_DEBUG_KEY16";

    private static byte[] encryptAES(byte[] src, byte[] key) {
        return desTemplate(src, key, AES_Algorithm, AES_Transformation, true);
    }

    /**
     * Returns null rather than throwing when src or key is null or empty, or when the cipher
     * throws, for example for a key whose byte length is not 16, 24 or 32.
     */
    private static byte[] desTemplate(byte[] src, byte[] key, String algorithm, String transformation, boolean encrypt) {
        byte[] bytes = null;
        if (src != null && src.length != 0 && key != null && key.length != 0) {
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);
                Cipher cipher = Cipher.getInstance(transformation);
                SecureRandom secureRandom = new SecureRandom();
                cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, secureRandom);
                bytes = cipher.doFinal(src);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return bytes;
    }
    private static String base64Encode(byte[] data) {
        // Because padding is stripped, 16 cipher bytes encode to 22 characters instead of 24.
        return (data == null || data.length == 0) ? "" : new String(Base64.encode(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
    }
    public static String getEncryptInfo(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        String encodeKey = SEED;
        if (HyAdManagerInner.isIsDeveloper()) {
            encodeKey = SEED_DEBUG;
        }
        // String.getBytes uses the platform default charset. PKCS5 padding rounds up to the next
        // 16-byte block, so a 5-byte input encrypts to 16 bytes and a 16-byte input to 32.
        return base64Encode(encryptAES(src.getBytes(), encodeKey.getBytes()));
    }
}
