/*
 * Routes an anonymous-login auth event to the callback. A uiAction of 0 reports success with the
 * event's uid; any other value reports failure with its errCode.
 */
package com.duowan.biz.login;

import android.support.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.solletix.proxydata.AuthEvent;

/**
 * Anonymous login helper.
 */
public class AnonymousEventHelper {
    public static final String TAG = "Login_AnonymousEventHelper";

    public static void parseEvent(@NonNull AuthEvent.AnonymousEvent et, @NonNull UdbEventParser.Callback callback) {
        KLog.info(TAG, "[parseEvent]: %d, des: %s", et.uiAction, et.description);
        switch (et.uiAction) {
            case 0:
                //匿名登陆
                callback.onAnonymousLoginSuccess(et.getUid());
                break;
            default:
                callback.onAnonymousLoginFail(et.errCode);
        }
    }
}
