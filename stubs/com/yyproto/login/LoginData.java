// A stand-in for the YY protocol SDK's login data (a sign-in service is not rebuilt): nobody is logged in.
package com.yyproto.login;

public class LoginData {
    private static final LoginData sInstance = new LoginData();
    private int mUid;
    private byte[] mCookie = new byte[0];

    public static LoginData getInstance() {
        return sInstance;
    }

    public int getUid() {
        return mUid;
    }

    public byte[] getCookie() {
        return mCookie;
    }
}
