/*
 * Contract of the login module. It exposes the current uid and LoginState as values that views can
 * bind to through ViewBinder and later unbind, along with direct getters for the same data. It
 * also offers entry points for each login route: passport account and password, H5 data, mobile
 * number with a requested verify code, a code passed to weChatLogin, and auto-login. Logout and
 * the login URL lookups complete it.
 */
package com.duowan.biz.login.api;

import com.duowan.ark.bind.ViewBinder;

public interface ILoginModule {
    int USE_HUYA_LOGIN = 0;
    int USE_WECHAT_LOGIN = 1;

    /* 根据V绑定登陆成功与否，登陆成功后所得到的UID */
    <V> void bindUid(V v, ViewBinder<V, Long> binder);

    void unBindUid(Object v);

    void logOut();

    boolean isLogin();

    boolean isHuyaLogin();

    long getUid();

    /*
     * 获取上次登陆成功的用户Uid，可能未登陆
     */
    long getLastUid();

    /* 匿名后的UID */
    public long getAnonymousUid();

    <V> void bindLoginState(V v, ViewBinder<V, ILoginModel.LoginState> binder);

    void unBindLoginState(Object v);

    ILoginModel.LoginState getLoginState();

    ILoginModel.LoginInfo getLoginInfo();

    void passportLogin(String account, String password);

    void h5Login(String loginData);

    /**
     * 获取默认的Token
     *
     * @param token 旧版本的Token信息
     */
    ILoginModel.UdbToken getDefaultToken(String token);

    void tryAutoLogin();

    void requestVerifyCode(String mobileNum);

    void mobileLogin(String mobileNum, String verifyCode);

    void weChatLogin(String code);

    String getHuyaLoginURL();

    String getWeixinLoginURL();

    String getQUrlData();
}
