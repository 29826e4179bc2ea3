/*
 * Declares the login contract. Callers can query the login state and uid, start auto login or URL
 * and data based logins, and read a token or LoginInfo. Viewers bind to login state or uid changes
 * through ViewBinder, and each bind method has an unBind counterpart that takes the same viewer
 * object.
 */
package com.duowan.kiwi.base.login.api;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.kiwi.base.login.data.LoginInfo;
import com.duowan.kiwi.base.login.event.EventLogin;

public interface ILoginModule {

    /**
     * These selector values 0 and 1 are not the LoginType.value numbers, where TYPE_HY is 1 and
     * TYPE_WE_CHAT is 2, so the two sets are not interchangeable.
     */
    int USE_HUYA_LOGIN = 0;
    int USE_WECHAT_LOGIN = 1;

    boolean isLogin();

    void logOut();

    long getLastUid();

    long getUid();

    /*
     * 获取当前登录的状态
     */
    EventLogin.LoginState getLoginState();

    DependencyProperty.Entity<Long> getLastUidEntity();

    /**
     * 尝试自动登录
     */
    void tryAutoLogin();

    /**
     * Get the default account from udb.
     */
    EventLogin.UdbToken getDefaultToken(String tag);

    String getHuyaLoginURL();

    boolean isHuyaLogin();

    String getWeixinLoginURL();

    void weChatLogin(String data);

    void h5Login(String data);

    long getAnonymousUid();

    String getQUrlData();

    LoginInfo getLoginInfo();

    <V> void bindLoginState(V viewer, ViewBinder<V, EventLogin.LoginState> binder);

    <V> void bindUid(V viewer, ViewBinder<V, Long> binder);

    void unBindLoginState(Object viewer);

    void unBindUid(Object viewer);

}
