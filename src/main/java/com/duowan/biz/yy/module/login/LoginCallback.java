/*
 * Result events broadcast by the login module, covering state changes, logout with a reason and
 * message, login failure reasons, a picture verification challenge, and success.
 */
package com.duowan.biz.yy.module.login;

import android.graphics.Bitmap;

import java.util.List;

public class LoginCallback {

    public static class LoginStateChanged {
        public boolean enabled;

        public LoginStateChanged(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class LogOutFinished {
        public LogOutFinished(Reason reason, String message) {
            this.reason = reason;
            this.message = message;
        }
        /**
         * Used when no server text is available; the message becomes an empty string.
         */
        public LogOutFinished(Reason reason) {
            this(reason, "");
        }
        public enum Reason { Normal, NoNetwork, KickOff, Ban }
        public Reason reason;
        public String message;
    }

    public static class LoginFail {
        public enum Reason { Cancel, NoNetwork, NullAccount, NullPassword, PasswordError, UserNoExist, TimeOut, Unknown }
        public Reason reason;

        public LoginFail(Reason reason) {
            this.reason = reason;
        }
    }

    /**
     * Carries a decoded challenge image. The picId and wrapContext must be echoed back unchanged
     * when the entered code is verified.
     */
    public static class PicCodeCallback {
        public Bitmap picture;
        public byte[] picId;
        public List<byte[]> wrapContext;

        public PicCodeCallback(Bitmap picture, byte[] picId, List<byte[]> wrapContext) {
            this.picture = picture;
            this.picId = picId;
            this.wrapContext = wrapContext;
        }
    }

    public static class LoginSuccess {}
}
