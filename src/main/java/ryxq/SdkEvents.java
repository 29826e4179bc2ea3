package ryxq;

import com.yyproto.base.ProtoReq;

/**
 * Requests to the older YY protocol module, sent on the event bus.
 */
public class SdkEvents {
    /** Send a sign-in request. */
    public static class LoginRequestEvent {
        public final ProtoReq request;

        public LoginRequestEvent(ProtoReq request) {
            this.request = request;
        }
    }

    /** The app may have come to the foreground or gone to the background. */
    public static class ForegroundEvent {
    }

    /** Ask for the user infos of these uids (they arrive in YY.userInfos). */
    public static class UserInfoQueryEvent {
        public final java.util.List<Integer> uids;

        public UserInfoQueryEvent(java.util.List<Integer> uids) {
            this.uids = uids;
        }
    }
}
