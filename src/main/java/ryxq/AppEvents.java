package ryxq;

import com.duowan.sdk.model.LoginInfo;

/**
 * App-level requests of the older sdk, sent on the event bus.
 */
public class AppEvents {
    /** The app may have come to the foreground. */
    public static class ForegroundNotice {
    }

    /** Query the signed-in speaker's IM info. */
    public static class SpeakerInfoQuery {
        public final int uid;

        public SpeakerInfoQuery(int uid) {
            this.uid = uid;
        }
    }

    /** Sign out now. */
    public static class LogOut {
    }

    /** The sign-in kept from the last run (null: none). */
    public static class LastLoginInfo {
        public final LoginInfo info;

        public LastLoginInfo(LoginInfo info) {
            this.info = info;
        }
    }
}
