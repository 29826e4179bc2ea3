/*
 * Process-wide observable properties holding the account's login state and profile. They are
 * shared between the login module, which writes them, and any code reading them. Each keyed
 * property can be addressed by its string key; the login info properties are stored variants.
 */
package com.duowan.biz.yy;

import android.graphics.Bitmap;

import com.duowan.biz.yy.model.LoginInfo;
import com.duowan.biz.yy.model.UserInfo;

import ryxq.LastLoginInfoProperty;
import ryxq.LoginInfoProperty;
import ryxq.MapProperty;
import ryxq.Property;
import ryxq.StoredProperty;

public class YYProperties {
    public static final String loginInfoKey = "yyLoginInfo";
    /**
     * Holds the credentials of the current or pending login. It is reset on login failure and
     * logout.
     */
    public static final StoredProperty<LoginInfo> loginInfo = new LoginInfoProperty(null, loginInfoKey);

    public static final String loginStateKey = "yyLoginState";
    public enum LoginState { NoLogin, Logining, LoggedIn }
    /**
     * Starts at NoLogin. The login module moves it to Logining when a request is sent and to
     * LoggedIn once the user info event arrives.
     */
    public static final Property<LoginState> loginState = new Property<LoginState>(LoginState.NoLogin, loginStateKey);

    public static final String uidKey = "yyUid";
    public static final Property<Integer> uid = new Property<Integer>(0, uidKey);

    /**
     * Constructed without a key, unlike the other properties here. Its bytes are filled from the
     * login user info and sent, encoded, with portrait uploads.
     */
    public static final Property<byte[]> cookie = new Property<byte[]>(null);

    public static final String passportKey = "yyPassport";
    public static final Property<String> passport = new Property<String>("", passportKey);

    public static final String yyNumberKey = "yyYY";
    public static final Property<Long> yyNumber = new Property<Long>(0L, yyNumberKey);

    public static final String nickNameKey = "yyNickName";
    public static final Property<String> nickName = new Property<String>("", nickNameKey);

    public static final String signatureKey = "yySignature";
    public static final Property<String> signature = new Property<String>("", signatureKey);

    public static final String portraitKey = "yyPortrait";
    public static final Property<Bitmap> portrait = new Property<Bitmap>(null, portraitKey);

    public static final String userInfoMapKey = "yyUserInfoMap";
    /**
     * Maps uid to UserInfo. Entries for the logged-in uid update the nickname, signature, number
     * and portrait.
     */
    public static final MapProperty<Integer, UserInfo> userInfoMap = new MapProperty<Integer, UserInfo>(userInfoMapKey);

    //离网用的
    public static final StoredProperty<LoginInfo> lastLoginInfo = new LastLoginInfoProperty(null, "yyLastLoginOffNetwork");
}
