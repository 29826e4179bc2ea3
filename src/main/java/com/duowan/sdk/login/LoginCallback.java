/*
 * Groups the payload classes the login module posts through ActivityTracker: success, failure with
 * a reason, logout with a reason and message, a picture verification challenge, and dynamic token
 * prompts and errors. Each is a holder whose public fields are set by its constructor.
 */
package com.duowan.sdk.login;

import android.graphics.Bitmap;

import com.yyproto.outlet.LoginEvent;

import java.util.List;

public class LoginCallback {


    public static class LoginSuccess {
    }

    public static class LoginFail {
        public LoginFail(Reason reason) {
            this.reason = reason;
        }

        public Reason reason;

        /**
         * LoginModule picks these from the checks in login and from mapped server result codes,
         * and uses Cancel when a logout arrives while logging in.
         */
        public enum Reason {
            Cancel,
            NoNetwork,
            NullAccount,
            NullPassword,
            PasswordError,
            UserNoExist,
            TimeOut,
            Banned,
            Unknown;
        }
    }

    public static class LoginResult {
        public LoginResult(boolean success) {
            this.success = success;
        }

        public boolean success;
    }

    public static class LogOutFinished {
        public LogOutFinished(Reason reason) {
            // Defaults the message to an empty string; LoginModule also turns a null description
            // into "" before calling the two-argument form.
            this(reason, "");
        }

        public LogOutFinished(Reason reason, String message) {
            this.reason = reason;
            this.message = message;
        }

        public Reason reason;
        public String message;

        public enum Reason {
            Normal,
            NoNetwork,
            KickOff,
            Ban;
        }
    }

    public static class PicCode {
        /**
         * picId and wrapContext come from the ETPicCode event and are the values a
         * VerifyLoginCodeAction passes into PicCodeVerifyReq along with the typed code.
         */
        public PicCode(Bitmap bitmap, byte[] picId, List<byte[]> wrapContext) {
            this.bitmap = bitmap;
            this.picId = picId;
            this.wrapContext = wrapContext;
        }

        public Bitmap bitmap;

        public byte[] picId;

        public List<byte[]> wrapContext;
    }

    public static class DynamicTokenEvent {
        public DynamicTokenEvent(byte[] callBack, LoginEvent.DynamicToken[] tokens) {
            this.callBack = callBack;
            this.tokens = tokens;
        }

        public byte[] callBack;
        public LoginEvent.DynamicToken[] tokens;
    }

    public static class DynamicTokenError {
        public DynamicTokenError(byte[] callBack, int tokenType) {
            this.callBack = callBack;
            this.tokenType = tokenType;
        }

        public byte[] callBack;
        public int tokenType;
    }
}
