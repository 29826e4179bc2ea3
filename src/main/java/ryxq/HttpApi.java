package ryxq;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * The older game modules' own server API: POSTs to a path under the "ownserver.url" system
 * property (README "Settings"); the JSON answer is parsed into the callback's record type.
 * With the property unset the call fails at once.
 */
public class HttpApi {
    private static final String TAG = "HttpApi";
    private static final Gson GSON = new Gson();

    /** Receives a parsed answer, or the failure. */
    public static abstract class Callback<T> {
        private final Class<T> mType;

        protected Callback(Class<T> type) {
            mType = type;
        }

        public abstract void onResponse(T response);

        public void onError(int statusCode, Exception error) {
        }

        void deliver(byte[] body) {
            T result;
            try {
                result = GSON.fromJson(new String(body, "UTF-8"), mType);
            } catch (Exception e) {
                onError(200, e);
                return;
            }
            if (result == null || result instanceof BaseResponse && !((BaseResponse) result).valid()) {
                onError(200, null);
            } else {
                onResponse(result);
            }
        }
    }

    protected static String baseUrl() {
        return System.getProperty("ownserver.url", "");
    }

    public static <T> void post(final String path, HttpClient.RequestParams params, final Callback<T> callback) {
        String base = baseUrl();
        if (base.length() == 0) {
            KLog.info(TAG, "no server for %s", path);
            if (callback != null) {
                callback.onError(0, null);
            }
            return;
        }
        HttpClient.post(base + path, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                if (callback != null) {
                    callback.deliver(body);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
                KLog.info(TAG, "%s failed: %d", path, statusCode);
                if (callback != null) {
                    callback.onError(statusCode, error);
                }
            }
        });
    }

    public static void post(String path, HttpClient.RequestParams params) {
        post(path, params, (Callback<Object>) null);
    }

    /** A report: the answer is not read. */
    public static void post(String path, boolean report, HttpClient.RequestParams params) {
        post(path, params, (Callback<Object>) null);
    }
}
