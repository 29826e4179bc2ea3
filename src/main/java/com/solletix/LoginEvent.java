package com.solletix;

/**
 * Events of the sign-in SDK, delivered to HYHandlers by message id.
 */
public class LoginEvent {
    /** Message 10019: this account was signed in elsewhere. */
    public static class ETLoginKickoff {
        public int uReason;
        public byte[] strReason = new byte[0];
    }

    /** Message 110004: the result of a sign-in request. */
    public static class LoginResNGEvent {
    }
}
