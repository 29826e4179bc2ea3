/*
 * Handles the HTTP response for a presenter's detail page. The body is parsed as UTF-8 JSON on the
 * callback's thread, and the html at data.content is extracted. Loading that html into the
 * presenter's homepage WebView is posted to the main looper. Parse errors and HTTP failures are
 * only logged with the url.
 */
package ryxq;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.duowan.ark.http.HttpClient;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import com.duowan.kiwitv.channelpage.presenterinfo.PresenterInfo;

/**
 * The presenter's detail: the page of its JSON {"data": {"content": html}} goes into the
 * presenter page's homepage view; a failure or another shape is logged.
 */
public class DetailResponseCallback extends HttpClient.HttpHandler {
    private final PresenterInfo mInfo;
    private final String mUrl;

    public DetailResponseCallback(PresenterInfo info, String url) {
        mInfo = info;
        mUrl = url;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        final String content;
        try {
            // A missing key, a non-object data or a bad encoding throws here, and the catch turns
            // that into a log line and an early return, so nothing is posted.
            content = new JSONObject(new String(body, "UTF-8")).getJSONObject("data").getString("content");
        } catch (Exception e) {
            Logger.error(mInfo, "detail of %s: %s", mUrl, e);
            return;
        }
        // WebView calls must run on the main thread, so the load is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The homepage comes through a reference whose get may return null, in which case
                // the load is skipped.
                WebView homepage = (WebView) PresenterInfo.getHomepage(mInfo).get();
                if (null != homepage) {
                    // Using mUrl as the base URL lets relative links and resources in the html
                    // resolve against the detail page's address.
                    homepage.loadDataWithBaseURL(mUrl, content, "text/html", "UTF-8", null);
                }
            }
        });
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
        Logger.error(mInfo, "detail of %s failed: %d %s", mUrl, statusCode, error);
    }
}
