/*
 * Holds one ticket as three final fields that the constructor sets once and the getters only read
 * back, so an instance never changes.
 */
package com.sydarel.bean;

/**
 * A signed-in user's ticket (token) for one app id.
 */
public class ResGetTicket {
    private final int mTokenType;
    private final long mUid;
    private final String mToken;

    public ResGetTicket(int tokenType, long uid, String token) {
        mTokenType = tokenType;
        mUid = uid;
        mToken = token;
    }

    public int getTokenType() {
        return mTokenType;
    }

    public long getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }
}
