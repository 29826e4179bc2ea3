/*
 * Handles the HTTP reply to a hit report by only writing a log line, and never reads the returned
 * headers or body.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;

import java.util.List;
import java.util.Map;

/**
 * The answer to a keyword hit report: logged.
 */
public class ReportResponseHandler extends AsyncHttpClient.AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        Logger.info("PubTextRecvFilter", "hits reported");
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        // Only the status code is logged; the Throwable and any body are dropped.
        Logger.warn("PubTextRecvFilter", "hit report failed: %d", statusCode);
    }
}
