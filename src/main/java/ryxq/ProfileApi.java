package ryxq;

import com.duowan.ark.http.HttpClient;

/**
 * The own server's profile calls (HttpApi), made with the signed-in session.
 */
public class ProfileApi extends HttpApi {
    public static <T> void post(String path, HttpClient.RequestParams params, Callback<T> callback) {
        HttpClient.RequestParams p = params == null ? new HttpClient.RequestParams() : params;
        p.put("session_id", Store.session.get());
        HttpApi.post(path, p, callback);
    }

    public static <T> void post(String path, Callback<T> callback) {
        post(path, null, callback);
    }
}
