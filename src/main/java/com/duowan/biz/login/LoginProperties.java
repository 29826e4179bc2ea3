/*
 * Holds the login state that LoginModule shares inside this package. The fields are observable
 * DependencyProperty values, plus a JSON preference storing the last successful LoginInfo across
 * restarts. reset restores only the per-session fields. autoLoginState, anonymousLoginUid and
 * autoLoginInfo are reset separately by LoginModule.
 */
package com.duowan.biz.login;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.biz.login.api.ILoginModel;

public class LoginProperties {

    final DependencyProperty<String> passport = new DependencyProperty<String>("");

    /**
     * Moves from NotStarted to Trying to Done; reset() leaves it alone.
     */
    final DependencyProperty<ILoginModel.AutoLoginState> autoLoginState = new DependencyProperty(ILoginModel.AutoLoginState.NotStarted);

    /**
     * -1 means no logged-in uid; reset() returns it to -1.
     */
    final DependencyProperty<Long> uid = new DependencyProperty(-1L);

    final DependencyProperty<Long> anonymousLoginUid = new DependencyProperty(0L);

    final DependencyProperty<ILoginModel.LoginState> loginState = new DependencyProperty(ILoginModel.LoginState.NoLogin);

    /**
     * Type -1 is the default before any login path sets a LoginInfo; reset() restores it.
     */
    final DependencyProperty<ILoginModel.LoginInfo> loginInfo = new DependencyProperty(new ILoginModel.LoginInfo(0, -1));

    private static final String MarkAutoLoginInfo = "yyLoginInfo";
    /**
     * Stored under this key. A null value means no saved record, which stops auto login.
     */
    final JsonPreference<ILoginModel.LoginInfo> autoLoginInfo = new JsonPreference<ILoginModel.LoginInfo>(null, MarkAutoLoginInfo) {
    };

    void reset() {
        passport.reset();
        uid.reset();
        loginInfo.reset();
        loginState.reset();
    }
}
