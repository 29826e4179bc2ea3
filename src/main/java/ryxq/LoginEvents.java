package ryxq;

/**
 * The older sign-in events, sent on the app's event bus.
 */
public class LoginEvents {
    /** Sign in with a name and password. */
    public static class LoginRequest {
        public final String userName;
        public final String password;

        public LoginRequest(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }
    }

    /** Sign out now, and sign in again at the next start. */
    public static class LogOutRequest {
    }

    /** A sign-in has started. */
    public static class StartLogin {
    }

    public static class StartLoginEvent extends StartLogin {
        public final com.duowan.sdk.model.LoginInfo loginInfo;

        public StartLoginEvent(com.duowan.sdk.model.LoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }
    }

    /** The sign-in state has changed. */
    public static class LoginStateChanged {
        public final boolean loggedIn;

        public LoginStateChanged(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }
    }
}
