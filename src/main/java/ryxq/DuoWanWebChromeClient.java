/*
 * Copies each page title the WebView reports into the DuoWanWebView given at construction.
 */
package ryxq;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.duowan.lolbox.dwlolboxsdk.view.DuoWanWebView;

/**
 * Keeps a DuoWanWebView's page title in its title field.
 */
public class DuoWanWebChromeClient extends WebChromeClient {
    private final DuoWanWebView mWebView;

    public DuoWanWebChromeClient(DuoWanWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The callback's view argument is ignored, so the title always goes to the stored
        // DuoWanWebView.
        mWebView.title = title;
    }
}
