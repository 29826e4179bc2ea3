/*
 * Wraps another response handler so a caller can drop its result: each callback first marks the
 * request finished, then forwards to the wrapped handler only while cancel has not been called.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;

import java.util.List;
import java.util.Map;

/**
 * A running HTTP request of AsyncHttpClient: its handler is told the result unless the request
 * was cancelled first.
 */
public class HttpRequest extends AsyncHttpClient.AsyncHttpResponseHandler {
    private final AsyncHttpClient.AsyncHttpResponseHandler mHandler;
    /**
     * Set by either callback even when the request was cancelled, so isFinished also turns true
     * for a dropped result; both flags are volatile because they are written and read from
     * different threads.
     */
    private volatile boolean mFinished;
    private volatile boolean mCancelled;

    public HttpRequest(AsyncHttpClient.AsyncHttpResponseHandler handler) {
        mHandler = handler;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void cancel() {
        // Only suppresses forwarding to mHandler; the request itself keeps running and still sets
        // mFinished.
        mCancelled = true;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        mFinished = true;
        if (!mCancelled) {
            mHandler.onSuccess(statusCode, headers, content);
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        mFinished = true;
        if (!mCancelled) {
            mHandler.onFailure(statusCode, headers, content, error);
        }
    }
}
