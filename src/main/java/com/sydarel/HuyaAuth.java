package com.sydarel;

/**
 * The sign-in SDK's settings: the app id its QR page is opened with and the test-server switch.
 */
public class HuyaAuth {
    private static final HuyaAuth sInstance = new HuyaAuth();
    public String mAppId = "";
    public boolean isDeveloper;

    public static HuyaAuth getInstance() {
        return sInstance;
    }
}
