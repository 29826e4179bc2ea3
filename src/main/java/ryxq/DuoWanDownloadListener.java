/*
 * Hands each download a DuoWanWebView meets to whatever app views its url, started from the web
 * view's context. When no app can handle the url, it is only logged.
 */
package ryxq;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.duowan.lolbox.dwlolboxsdk.view.DuoWanWebView;

/**
 * A DuoWanWebView's downloads go to the system browser.
 */
public class DuoWanDownloadListener implements DownloadListener {
    private final DuoWanWebView mWebView;

    public DuoWanDownloadListener(DuoWanWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // NEW_TASK is required when the starting context is not an activity, because such a start
        // needs its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DuoWanWebView.getViewContext(mWebView).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("DuoWanDownloadListener", "no browser for %s", url);
        }
    }
}
