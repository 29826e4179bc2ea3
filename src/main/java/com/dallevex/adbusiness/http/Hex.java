/*
 * Renders bytes as lower-case hex, two digits per byte; empty input gives an empty string.
 */
package com.dallevex.adbusiness.http;

class Hex {
    static String bytes2Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
