// A stand-in for the UDB sign-in UI SDK (a sign-in service is not rebuilt): keeps the app id and test mode it is given; every SMS, register and reset call ends in an error (no server).
package com.yy.udbsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UICalls {
    private static String sAppid;
    private static boolean sTestMode;

    public static void setAppid(String appid) {
        sAppid = appid;
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static void sendSmsVerifyForReg(Context context, String mobile, UIListener listener) {
        fail("sendSmsVerifyForReg", listener);
    }

    public static void sendSmsVerifyForPwd(Context context, String mobile, UIListener listener) {
        fail("sendSmsVerifyForPwd", listener);
    }

    public static void doSmsReg(Context context, String mobile, String verifyCode, String password, UIListener listener) {
        fail("doSmsReg", listener);
    }

    public static void doSmsModifyPwd(Context context, String mobile, String verifyCode, String password, UIListener listener) {
        fail("doSmsModifyPwd", listener);
    }

    /** Answers later on the main thread, as a network answer would come. */
    private static void fail(final String event, final UIListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UIError(event, UIError.ERROR_NO_SERVER));
            }
        });
    }
}
