package ryxq;

import MDW.UserId;

/**
 * The box's sign-in state: its user, taken from the app's YY sign-in (no one: yyuid 0).
 */
public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();
    private final State mState = new State();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public State getLoginState() {
        return mState;
    }

    public static class State {
        public UserId getUserId() {
            UserId id = new UserId();
            id.yyuid = com.duowan.sdk.YY.isLoggedIn() ? com.duowan.sdk.YY.getYyUid() : 0;
            return id;
        }
    }
}
