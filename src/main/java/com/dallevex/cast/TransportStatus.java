/*
 * Transport status values; lookup maps "ok" or "OK" to OK, and null or unknown text to null.
 */
package com.dallevex.cast;

/**
 * Action GetTransportInfo 可以响应的传输状态
 */

public enum TransportStatus {

    /**
     * 正常
     */
    OK,

    /**
     * 发生错误
     */
    ERROR_OCCURRED;

    public static TransportStatus lookup(String input) {
        try {
            if (input == null) {
                return null;
            }
            return TransportStatus.valueOf(input.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
