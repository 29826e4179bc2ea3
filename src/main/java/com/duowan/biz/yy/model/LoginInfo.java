/*
 * Credentials for one login: account, password, an optional third-party token, and a type that
 * selects password or third-party login.
 */
package com.duowan.biz.yy.model;

import ryxq.Persistable;

public class LoginInfo implements Persistable {
    public static final int TYPE_PASSPORT = 0;
    public static final int TYPE_3RD = 255;
    public String account;
    public String password;
    public String token;
    public int type;
}
