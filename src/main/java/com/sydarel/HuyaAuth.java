package com.sydarel;

import com.duowan.ark.util.KLog;
import com.sydarel.bean.ResGetCred;
import com.sydarel.bean.ResLogin;
import com.sydarel.bean.ResLoginAntiViolent;
import com.sydarel.bean.ResLoginCred;
import com.sydarel.bean.ResLoginSecondAuth;
import com.sydarel.bean.ResLoginSessionSendSms;

/**
 * The sign-in SDK's settings: the app id its QR page is opened with and the test-server switch.
 * Sign-in service stand-in: there is no sign-in server, so no one is signed in, there is no stored
 * credential and every request's callback gets a failure (null).
 */
public class HuyaAuth {
    private static final String TAG = "HuyaAuth";
    private static final HuyaAuth sInstance = new HuyaAuth();
    public String mAppId = "";
    public boolean isDeveloper;

    public static HuyaAuth getInstance() {
        return sInstance;
    }

    public boolean isDeveloper() {
        return isDeveloper;
    }

    public void login(String passport, String password, HuyaAuthCallBack<ResLogin> callBack) {
        fail("passport", callBack);
    }

    public void loginAntiViolent(long uid, String code, HuyaAuthCallBack<ResLoginAntiViolent> callBack) {
        fail("anti-violence", callBack);
    }

    public void sendLoginSessionSms(long uid, HuyaAuthCallBack<ResLoginSessionSendSms> callBack) {
        fail("sms send", callBack);
    }

    public void loginSecondAuth(long uid, int strategy, String code, HuyaAuthCallBack<ResLoginSecondAuth> callBack) {
        fail("second auth " + strategy, callBack);
    }

    public void loginCred(long uid, String hyCred, String yyCred, HuyaAuthCallBack<ResLoginCred> callBack) {
        fail("credential", callBack);
    }

    /** The stored credential of uid; null, since no one is signed in. */
    public ResGetCred getCred(long uid) {
        return null;
    }

    private <T> void fail(String kind, HuyaAuthCallBack<T> callBack) {
        KLog.info(TAG, "%s sign-in: no sign-in service", kind);
        callBack.hyCallBack(null);
    }
}
