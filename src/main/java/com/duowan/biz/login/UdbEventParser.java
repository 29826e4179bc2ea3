/*
 * Routes auth events from the login proxy to typed callbacks. A LoginEvent goes to
 * LoginEventHelper and an AnonymousEvent to AnonymousEventHelper, and both report through
 * Callback, which LoginModule implements. Any other event is logged and dropped.
 */
package com.duowan.biz.login;

import com.duowan.ark.util.KLog;
import com.duowan.biz.login.api.ILoginModel;
import com.solletix.proxydata.AuthEvent;

public class UdbEventParser {

    private static final String TAG = "Login_"+UdbEventParser.class.getSimpleName();

    /**
     * Called from LoginModule's handler on the login thread. Dispatch is by runtime type, and
     * callbacks run on that same thread.
     */
    static public void onEvent(AuthEvent.AuthBaseEvent base, Callback callback) {

        KLog.debug(TAG, "AuthBaseEvent: " + base);

        if (base instanceof AuthEvent.LoginEvent) {
            LoginEventHelper.parseEvent((AuthEvent.LoginEvent) base, callback);
        }else if (base instanceof AuthEvent.AnonymousEvent) {
            AnonymousEventHelper.parseEvent((AuthEvent.AnonymousEvent) base, callback);
        }
    }

    /**
     * Results of parsed auth events. LoginModule's implementation updates the shared login state
     * and posts the matching bus events.
     */
    public interface Callback {

        /**
         * 登录成功
         *
         * @param uid
         * @param passportGetter
         * @param isNew
         * @param des
         */
        void onLoginSuccess(long uid, String passportGetter, boolean isNew, String des);

        /**
         * 登录失败
         */
        void onLoginFail(ILoginModel.LoginFail.Reason reason, String des, int errorCode);

        void onThirdPartyInfo(AuthEvent.ThirdPartyInfo info);

        void onAnonymousLoginSuccess(String uid);

        void onAnonymousLoginFail(int resultCode);
    }

}
