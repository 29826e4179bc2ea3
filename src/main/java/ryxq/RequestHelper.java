package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;

/**
 * The fields every older data request carries: the signed-in uid and, once set, the anchor
 * being watched.
 */
public class RequestHelper {
    private static volatile int sSpeakerUid;

    public static RequestParams newParams() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(LoginState.uid.get()));
        if (sSpeakerUid != 0) {
            params.put("speakerUid", String.valueOf(sSpeakerUid));
        }
        return params;
    }

    public static void setSpeakerUid(int uid) {
        sSpeakerUid = uid;
    }

    /** The current game under the given name. */
    public static void putGameId(RequestParams params, String key) {
        params.put(key, LoginState.gameId.get());
    }
}
