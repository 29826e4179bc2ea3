package com.sydarel.util;

/**
 * Bases of the sign-in service's URLs, from the system properties signin.url and (for
 * developer mode) signin.dev.url, which falls back to the first; empty when unset.
 */
public class HuyaUrlUtil {
    public static final String URL_PROPERTY = "signin.url";
    public static final String DEV_URL_PROPERTY = "signin.dev.url";

    public static final String constUrlLgnThird = System.getProperty(URL_PROPERTY, "");
    public static final String constUrlLgnThirdDev = System.getProperty(DEV_URL_PROPERTY, constUrlLgnThird);
}
