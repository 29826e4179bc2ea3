/*
 * Turns a login auth event into callback calls. Third-party profile info, when present, is logged
 * and passed on before the outcome. Then a uiAction of 0 reports success and any other value
 * reports failure.
 */
package com.duowan.biz.login;

import android.support.annotation.NonNull;

import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.login.api.ILoginModel;
import com.solletix.proxydata.AuthEvent;

/**
 * login helper.
 */
public class LoginEventHelper {
    private static final String TAG = "Login_LoginEventHelper";


    public static void parseEvent(@NonNull AuthEvent.LoginEvent et, @NonNull UdbEventParser.Callback callback) {
        KLog.info(TAG, "[parseEvent], loginResult: %d, uid: %s, des: %s", et.uiAction, et.uid, et.description);

        if (null != et.thirdPartyInfo) {
            KLog.debug(TAG, "[parseEvent], thirdPartyInfo:" + new StringBuilder("ThirdPartyInfo{")
                    .append("uid='").append(et.uid).append('\'')
                    .append(", nickname='").append(et.thirdPartyInfo.nickname).append('\'')
                    .append(", imageUrl='").append(et.thirdPartyInfo.imageUrl).append('\'')
                    .append(", gender='").append(et.thirdPartyInfo.gender).append('\'')
                    .append('}').toString());
            callback.onThirdPartyInfo(et.thirdPartyInfo);
        }
        switch (et.uiAction) {
            case 0:
                onLoginSuccess(et, callback);
                break;
            default:
                onLoginFail(et, callback);

        }
    }

    private static void onLoginSuccess(AuthEvent.LoginEvent et, UdbEventParser.Callback callback) {
        // The uid string is parsed to a long, giving 0 when it cannot be parsed. The passport,
        // new-user flag and description are passed through unchanged.
        callback.onLoginSuccess(DecimalUtils.safelyParseLong(et.getUid(), 0), et.passport, et.isNewUser, et.description);
    }


    private static void onLoginFail(AuthEvent.LoginEvent et, UdbEventParser.Callback callback) {
        KLog.info(TAG, "[onLoginFail], %s, (%d)", et.description, et.errCode);
        // Every failure gets the UdbAuthFail reason whatever the errCode; the description and
        // errCode are passed along for the caller to tell cases apart.
        ILoginModel.LoginFail.Reason reason = ILoginModel.LoginFail.Reason.UdbAuthFail;
        callback.onLoginFail(reason, et.description, et.errCode);
    }
}
