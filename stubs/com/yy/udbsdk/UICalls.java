// A stand-in for the UDB sign-in UI SDK (a sign-in service is not rebuilt): keeps the app id and test mode it is given.
package com.yy.udbsdk;

public class UICalls {
    private static String sAppid;
    private static boolean sTestMode;

    public static void setAppid(String appid) {
        sAppid = appid;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }
}
