/*
 * Announces that the login state changed; isLogin holds the new state.
 */
package com.duowan.kiwitv.base.event;

public class LoginStateChangeEvent {
    public final boolean isLogin;

    public LoginStateChangeEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
