package ryxq;

import com.duowan.sdk.YY;
import com.yyproto.base.ProtoReq;

/**
 * The signed-in YY user, and requests to the sign-in SDK.
 */
public class UserUtil {
    public static int getUid() {
        return YY.getUid();
    }

    public static boolean isLoggedIn() {
        return YY.isLoggedIn();
    }

    public static int send(ProtoReq request) {
        return YY.sendRequest(request);
    }

    public static int sendRequest(ProtoReq request) {
        return YY.sendRequest(request);
    }
}
