/*
 * Groups the login event types: the auto-login and login state enums, payloads for login success,
 * login failure and logout with their reasons, an empty anonymous-login marker, and a token
 * record. They are plain value holders, and the only logic is LoginFail.toString.
 */
package com.duowan.kiwi.base.login.event;

import com.duowan.kiwi.base.login.data.LoginInfo;

public interface EventLogin {


    enum AutoLoginState {
        NotStarted,
        Trying,
        Done,
    }

    enum LoginState {
        NoLogin,
        Logining,
        LoggedIn,
    }



    class LoginSuccess {
        /**
         * Fixed at construction, so a handler can tell a login triggered by auto login from one
         * started by the user path.
         */
        public final boolean fromAutoLogin;
        public final LoginInfo loginInfo;

        public LoginSuccess(boolean fromAutoLogin, final LoginInfo loginInfo) {
            this.fromAutoLogin = fromAutoLogin;
            this.loginInfo = loginInfo;
        }
    }

    class LoginFail {
        public Reason reason;
        public String description;
        /**
         * errorCode is final, but reason and description are public mutable fields that any
         * receiver can overwrite after the event is built.
         */
        public final int errorCode;

        public LoginFail(Reason reason, String description, final int errorCode) {
            this.reason = reason;
            this.description = description;
            this.errorCode = errorCode;
        }

        @Override
        public String toString() {
            return "LoginFail{" +
                    "reason=" + reason +
                    ", description='" + description + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }

        public enum Reason {
            Cancel,
            NoNetwork,
            NullAccount,
            NullPassword,
            TimeOut,
            AutoLoginFail,
            Unknown,
            VerifyError,//验证输入类的错误
            ThirdAuthFail,//QQ，微信失败等的第三方登录失败
            LoginApFail,
            UdbAuthFail,//UDB账号密码错误
            LinkConnErr,//星盟连接错误
        }
    }

    /**
     * Payload for a session ending. Both reason and description stay mutable after construction.
     */
    class LoginOut {
        public Reason reason;
        public String description;

        public LoginOut(Reason reason, String description) {
            this.reason = reason;
            this.description = description;
        }

        public enum Reason {
            Normal,
            NoNetwork,
            KickOff,
            PwdChange,
            Ban,
            BindSucceed,
            UnKnow
        }
    }

    /**
     * Carries no data, so its type alone signals that an anonymous login succeeded.
     */
    class AnonymousLoginSucc {
    }

    /**
     * Immutable token record. tokenType, uid and token are final and set once in the constructor.
     */
    class UdbToken {

        public final int tokenType;
        public final long uid;
        public final String token;

        public UdbToken(int tokenType, long uid, String token) {
            this.tokenType = tokenType;
            this.uid = uid;
            this.token = token;
        }
    }
}
