/*
 * Declares the value and event types that the login code passes around. These are logout and
 * failure notices that pair a reason enum with a text description, state enums for login and
 * auto-login, the LoginInfo record with its LoginType catalogue, success events, and a UDB token
 * holder. Most are plain public-field holders with no behaviour. The only logic is
 * LoginType.getLoginType, which turns a stored int back into an enum constant, plus the toString
 * methods used for logging.
 */
package com.duowan.biz.login.api;

import com.duowan.ark.NoProguard;

public interface ILoginModel {
    public static class LoginOut {
        /**
         * Reason and description are public and not final, so a receiver can overwrite them after
         * construction.
         */
        public Reason reason;
        public String description;

        public LoginOut(Reason r, String des) {
            reason = r;
            description = des;
        }

        public enum Reason {
            Normal,
            NoNetwork,
            KickOff,
            PwdChange,
            Ban,

            /**
             * 绑定成功
             */
            BindSucceed,

            UnKnow
        }
    }

    public static enum LoginState {
        NoLogin,
        Logining,
        LoggedIn;
    }

    public enum AutoLoginState {
        NotStarted, Trying, Done
    }

    /**
     * ProGuard不要去除
     */
    public static class LoginInfo implements NoProguard {

        /**
         * login_type stores a LoginType.value int rather than the enum; LoginType.getLoginType
         * converts it back.
         */
        public long uid;
        public int login_type;

        public LoginInfo(long uid, int login_type) {
            this.uid = uid;
            this.login_type = login_type;
        }

        @Override
        public String toString() {
            String sb = "LoginInfo{" +
                    "uid=" + uid +
                    ", login_type=" + login_type +
                    '}';
            return sb;
        }

        public enum LoginType {
            NO_LOGIN(-1), /* 未登录 */
            TYPE_HY(1), /* 虎牙帐号 */
            TYPE_WE_CHAT(2, "YOUR_WECHAT_APP_ID", "qq", "YOUR_WECHAT_APP_SECRET"),
            TYPE_MOBILE(6), /* 手机号登录 */
            TYPE_PASSPORT(9), /* 通行证登录 */
            ;

            /**
             * Numeric code stored in LoginInfo.login_type and matched by getLoginType. appKey,
             * sourceType and secret are set only by the four-argument constructor, so only
             * TYPE_WE_CHAT carries them and they stay null on every other constant.
             */
            public int value;

            /**
             * 第三方Key
             */
            public String appKey;

            /**
             * 类型
             */
            public String sourceType;

            /**
             * accessToken佐证
             */
            public String secret;

            LoginType(int value) {
                this.value = value;
            }

            LoginType(int value, String appKey, String sourceType, String secret) {
                this.value = value;
                this.appKey = appKey;
                this.sourceType = sourceType;
                this.secret = secret;
            }

            /**
             * Compares value with each constant's code in turn and falls back to NO_LOGIN when
             * nothing matches. So getLoginType(6) gives TYPE_MOBILE, while an unlisted code such
             * as 3, or -1 itself, gives NO_LOGIN.
             */
            public static LoginType getLoginType(int value) {
                LoginType type = NO_LOGIN;
                if (value == TYPE_HY.value) {
                    type = TYPE_HY;
                } else if (value == TYPE_WE_CHAT.value) {
                    type = TYPE_WE_CHAT;
                } else if (value == TYPE_MOBILE.value) {
                    type = TYPE_MOBILE;
                } else if (value == TYPE_PASSPORT.value) {
                    type = TYPE_PASSPORT;
                }
                return type;
            }
        }

    }

    public static class LoginSuccess {
        /**
         * Both fields are final and fixed at construction, unlike the reassignable fields of
         * LoginOut and LoginFail.
         */
        public final boolean fromAutoLogin;
        public final LoginInfo loginInfo;

        public LoginSuccess(boolean fromAutoLogin, LoginInfo loginInfo) {
            this.fromAutoLogin = fromAutoLogin;
            this.loginInfo = loginInfo;
        }
    }

    /**
     * Carries no data; its type alone is the signal.
     */
    public static class AnonymousLoginSucc {
    }

    public static class LoginFail {
        public static enum Reason {
            Cancel,
            NoNetwork,
            NullAccount,
            NullPassword,
            TimeOut,

            /**
             * 自动登陆失败
             */
            AutoLoginFail,

            /**
             * 未知.
             */
            Unknown,

            /**
             * 验证错误
             */
            VerifyError,
            /**
             * 第三方服务器登陆失败
             */
            ThirdAuthFail,
            /**
             * AP登陆失败
             */
            LoginApFail,

            /**
             * udb统一认证失败
             */
            UdbAuthFail,
            /**
             * LINK连接失败
             */
            LinkConnErr

        }

        public Reason reason;
        public String description;
        /**
         * Only errorCode is final; reason and description may be reassigned after construction.
         */
        public final int errorCode;

        public LoginFail(Reason r, String des, int code) {
            reason = r;
            description = des;
            errorCode = code;
        }

        @Override
        public String toString() {
            // Builds text such as LoginFail{reason=TimeOut, description='x', errorCode=5}, putting
            // quotes only around the description; a null description prints as 'null'.
            final StringBuilder sb = new StringBuilder("LoginFail{");
            sb.append("reason=").append(reason);
            sb.append(", description='").append(description).append('\'');
            sb.append(", errorCode=").append(errorCode);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class UdbToken {
        /**
         * All three fields are final and set in the constructor, whose first parameter becomes
         * tokenType.
         */
        public final int tokenType;
        public final long uid;
        public final String token;

        public UdbToken(int type, long uid, String token) {
            tokenType = type;
            this.uid = uid;
            this.token = token;
        }
    }
}
