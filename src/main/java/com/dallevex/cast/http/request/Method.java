package com.dallevex.cast.http.request;

/**
 * HTTP methods, with those of UPnP (GENA events and SSDP).
 */
public enum Method {
    GET("GET"), POST("POST"), HEAD("HEAD"), SUBSCRIBE("SUBSCRIBE"), UNSUBSCRIBE("UNSUBSCRIBE"),
    NOTIFY("NOTIFY"), M_SEARCH("M-SEARCH");

    public final String value;

    Method(String value) {
        this.value = value;
    }

    /** The method named by an HTTP request line, or null. */
    public static Method lookup(String value) {
        for (Method m : values()) {
            if (m.value.equalsIgnoreCase(value)) {
                return m;
            }
        }
        return null;
    }
}
