/*
 * Parses the response body as JSON into a KeywordsResponse and hands the ban and allow lists to
 * the filter's updateKeywords.
 */
package ryxq;

import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.biz.textfilter.PubTextRecvFilter;

import java.util.List;
import java.util.Map;

/**
 * The server's chat keywords: the ban and allow lists go to the filter.
 */
public class KeywordsResponseHandler extends AsyncHttpClient.AsyncHttpResponseHandler {
    private final PubTextRecvFilter mFilter;

    public KeywordsResponseHandler(PubTextRecvFilter filter) {
        mFilter = filter;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        PubTextRecvFilter.KeywordsResponse response = ActivityTracker.fromJson(new String(content), PubTextRecvFilter.KeywordsResponse.class);
        // Both lists must be present; if the answer or either list is missing, updateKeywords is
        // not called and the filter keeps its current keywords.
        if (response != null && response.data != null && response.data.ban != null && response.data.allow != null) {
            mFilter.updateKeywords(response.data.ban, response.data.allow);
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable error) {
        // A failed request is only logged with its status code; the filter keeps what it had.
        Logger.warn("PubTextRecvFilter", "keywords not loaded: %d", statusCode);
    }
}
