/*
 * Immutable login identity made of a uid, a token and a token type.
 */
package com.dallevex.hysignalwrapper;

public class LoginInfo {
    private final long mUid;
    private final String mToken;
    private final int mTokenType;

    public LoginInfo(long uid, String token, int tokenType) {
        mUid = uid;
        mToken = token;
        mTokenType = tokenType;
    }

    public long getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public int getTokenType() {
        return mTokenType;
    }

    /**
     * Logged in simply means a nonzero uid; the token and token type play no part in this check.
     */
    public boolean isLogin() {
        return mUid != 0;
    }
}
