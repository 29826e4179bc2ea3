/*
 * Classifies SSDP ST header values. Quotes are stripped and whitespace is trimmed before
 * comparing, and null counts as empty, so every check is false for null.
 */
package com.dallevex.cast.util;

/**
 * ST头的简单辅助类
 */
public class ST {
    public static final String ALL_DEVICE = "ssdp:all";
    public static final String ROOT_DEVICE = "upnp:rootdevice";

    /**
     * E.g. "\"ssdp:all\" " becomes ssdp:all.
     */
    private static String unquote(String value) {
        return value == null ? "" : value.replace("\"", "").trim();
    }

    public static final boolean isAllDevice(String value) {
        return ALL_DEVICE.equals(unquote(value));
    }

    public static final boolean isRootDevice(String value) {
        return ROOT_DEVICE.equals(unquote(value));
    }

    public static final boolean isUUIDDevice(String value) {
        // Prefix checks accept anything after the prefix, such as a device type and version.
        return unquote(value).startsWith("uuid:");
    }

    public static final boolean isURNDevice(String value) {
        return unquote(value).startsWith("urn:schemas-upnp-org:device:");
    }

    public static final boolean isURNService(String value) {
        return unquote(value).startsWith("urn:schemas-upnp-org:service:");
    }
}
