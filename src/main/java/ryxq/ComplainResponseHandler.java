/*
 * Callback for the spam complaint request. It writes the HTTP status under the TextFilter log tag
 * and ignores the headers and body.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;

import java.util.List;
import java.util.Map;

/**
 * The answer to a chat-spam complaint: only logged.
 */
public class ComplainResponseHandler extends AsyncHttpClient.AsyncHttpResponseHandler {
    private static final String TAG = "TextFilter";

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        Logger.info(TAG, "complain sent: %d", statusCode);
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        // The error and body are dropped, and nothing is retried.
        Logger.warn(TAG, "complain failed: %d", statusCode);
    }
}
