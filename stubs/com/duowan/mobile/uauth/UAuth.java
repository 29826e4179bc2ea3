// A stand-in for the YY UDB auth SDK (a sign-in service is not rebuilt): no one is signed in, so tokens are empty.
package com.duowan.mobile.uauth;

public class UAuth {
    public static String getToken(String appId) {
        return "";
    }

    public static String getWebToken() {
        return "";
    }
}
