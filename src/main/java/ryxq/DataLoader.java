package ryxq;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.ark.util.http.AsyncHttpClient.RequestParams;
import com.duowan.biz.data.DataModel;
import com.duowan.mobile.service.EventNotifyCenter;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * One kind of DataModel's data: posts its request to its URL (Urls) over the app's HTTP client,
 * parses the JSON answer into its record type and hands the result on (onResult, with null for a
 * failure) as DataModel's events. With a load-time key, a load that is not forced within
 * CACHE_MILLIS of the last good one answers from that one instead of asking again.
 */
public abstract class DataLoader<R> {
    private static final String TAG = "DataLoader";
    private static final long CACHE_MILLIS = 10 * 60 * 1000;
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    private static final Gson GSON = new Gson();

    protected final String mType;
    private final Class<R> mResponseType;
    private final String mUrl;
    private String mLoadTimeKey;
    private R mLast;

    protected DataLoader(String type, Class<R> responseType, String url) {
        mType = type;
        mResponseType = responseType;
        mUrl = url;
    }

    public void setLoadTimeKey(String key) {
        mLoadTimeKey = key;
    }

    public void load() {
        load(null, true);
    }

    public void load(RequestParams params, boolean force) {
        final RequestParams request = params == null ? RequestHelper.newParams() : params;
        if (!force && mLoadTimeKey != null && mLast != null
                && System.currentTimeMillis() - PreferenceStore.of(AppContextHolder.context).getLong(mLoadTimeKey, 0) < CACHE_MILLIS) {
            onResult(request, mLast);
            return;
        }
        CLIENT.post(mUrl, request, new AsyncHttpClient.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                R response = null;
                try {
                    response = GSON.fromJson(new String(content, "UTF-8"), mResponseType);
                } catch (Exception e) {
                    KLog.error(TAG, "parse " + mType, e);
                }
                if (response != null && mLoadTimeKey != null) {
                    mLast = response;
                    PreferenceStore.of(AppContextHolder.context).putLong(mLoadTimeKey, System.currentTimeMillis());
                }
                onResult(request, response);
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
                KLog.info(TAG, "%s failed: %d", mType, statusCode);
                onResult(request, null);
            }
        });
    }

    /** The parsed answer, or null when the request or its parsing failed. */
    protected abstract void onResult(RequestParams params, R response);

    /** Tells DataModel's listeners (DataModel.Event). */
    protected static void notifyEvent(int event, Object... args) {
        EventNotifyCenter.notifyClients(DataModel.class, event, args);
    }

    protected static int intParam(RequestParams params, String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
