/*
 * Recognises the UPnP NT header value for event notifications by exact match.
 */
package com.dallevex.cast.util;

/**
 * NT头的简单辅助类
 */
public class NT {
    public static final String EVENT = "upnp:event";

    public static final boolean isEvent(String headerValue) {
        return EVENT.equals(headerValue);
    }
}
