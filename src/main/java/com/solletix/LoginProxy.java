package com.solletix;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.ark.util.KLog;
import com.solletix.proxydata.AuthEvent;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ThirdLoginOption;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Front of the sign-in SDK. Sign-in service stand-in: there is no sign-in server, so every
 * sign-in request is answered (message 110004 to the handlers) with a failure, no one is signed
 * in and there is no ticket. As the SDK does, it logs the device in anonymously: each handler is
 * told of the anonymous uid (one per process, made here).
 */
public class LoginProxy {
    private static final String TAG = "LoginProxy";
    public static final int MSG_LOGIN_RES = 110004;
    private static final LoginProxy sInstance = new LoginProxy();
    private final List<Handler> mHandlers = new CopyOnWriteArrayList<>();
    private String mHuyaua = "";
    private String mGuid = "";
    private final long mAnonymousUid = 1000000000L + new Random().nextInt(1000000000);

    public static LoginProxy getInstance() {
        return sInstance;
    }

    public void setDeveloper(boolean developer) {
        HuyaAuth.getInstance().isDeveloper = developer;
    }

    public void init(Context context, String appId) {
        HuyaAuth.getInstance().mAppId = appId;
    }

    public void addHandler(Handler handler) {
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
            AuthEvent.AnonymousEvent event = new AuthEvent.AnonymousEvent();
            event.uid = String.valueOf(mAnonymousUid);
            Message.obtain(handler, MSG_LOGIN_RES, new ProxyEventHandlerEx.ProxyLoginResNGEvent(event)).sendToTarget();
        }
    }

    public void setHuyaua(String huyaua) {
        mHuyaua = huyaua;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    /** Device data the QR sign-in page is given. */
    public String getQUrlData(int type, String extra, String ext) {
        return "guid=" + mGuid + "&ua=" + mHuyaua;
    }

    /** The signed-in user's ticket; null, since no one is signed in. */
    public ResGetTicket getDefaultToken(String appId) {
        return null;
    }

    public void loginPassport(String passport, String password) {
        refuse("passport");
    }

    public void loginH5Data(String loginData) {
        refuse("h5");
    }

    public void credLogin(long uid) {
        refuse("credit");
    }

    public void thirdLogin(int openType, String token, ThirdLoginOption option, Object extra) {
        refuse("third " + openType);
    }

    public void sendLoginPhoneSms(String phoneNumber) {
        refuse("phone sms");
    }

    public void loginPhoneSms(String phoneNumber, String smsCode) {
        refuse("phone");
    }

    public void loginOut() {
    }

    private void refuse(String kind) {
        KLog.info(TAG, "%s sign-in: no sign-in service", kind);
        AuthEvent.LoginEvent event = new AuthEvent.LoginEvent();
        event.uiAction = 1;
        event.errCode = -1;
        event.description = "sign-in service not available";
        for (Handler handler : mHandlers) {
            Message.obtain(handler, MSG_LOGIN_RES, new ProxyEventHandlerEx.ProxyLoginResNGEvent(event)).sendToTarget();
        }
    }
}
