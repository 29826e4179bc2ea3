package ryxq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.lolbox.dwlolboxsdk.view.DuoWanWebView;

/**
 * Keeps a DuoWanWebView's links inside it, so each is loaded with its headers.
 */
public class DuoWanWebViewClient extends WebViewClient {
    private final DuoWanWebView mWebView;

    public DuoWanWebViewClient(DuoWanWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        mWebView.loadUrl(url);
        return true;
    }
}
