/*
 * Holds one login attempt's type, account, password and token, and implements LoginCallback,
 * alongside integer login-type codes, source-type strings and a no-login marker.
 */
package com.duowan.sdk.model;

import ryxq.LoginCallback;

public class LoginInfo implements LoginCallback {

    public int type;

    public String account;

    public String password;

    public String token;

    public static final int TYPE_PASSPORT = 0;
    /**
     * Login types are consecutive offsets from TYPE_PASSPORT, giving 0 through 4; TYPE_3RD stands
     * apart at 255.
     */
    public static final int TYPE_YY = TYPE_PASSPORT + 1;
    public static final int TYPE_QQ = TYPE_PASSPORT + 2;
    public static final int TYPE_WEIBO = TYPE_PASSPORT + 3;
    public static final int TYPE_WECHAT = TYPE_PASSPORT + 4;

    public static final int TYPE_3RD = 255;

    public static final String SOURCE_TYPE_QQ = "newqq";
    public static final String SOURCE_TYPE_WECHAT = "qq";
    public static final String SOURCE_TYPE_SINA = "sina";

    public static final int NO_LOGIN = -1;
}
