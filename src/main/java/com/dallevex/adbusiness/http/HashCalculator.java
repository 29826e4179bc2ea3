/*
 * Computes an HMAC of data with the named Mac algorithm and raw key bytes; errors propagate to the
 * caller.
 */
package com.dallevex.adbusiness.http;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class HashCalculator {
    static byte[] hmac(byte[] data, String algorithm, byte[] key) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }
}
