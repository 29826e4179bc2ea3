/*
 * Ties a DuoWanWebView to its loading view: onPageStarted shows the loading view, onPageFinished
 * hides it, and every link the page follows is loaded back into the same web view.
 */
package ryxq;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.lolbox.dwlolboxsdk.view.DuoWanWebView;
import com.duowan.lolbox.dwlolboxsdk.view.LoadingView;

/**
 * A DuoWanWebView's client that shows its loading view while a page loads and keeps links inside
 * the web view.
 */
public class DefaultWebViewClient extends WebViewClient {
    private final DuoWanWebView mWebView;
    private final LoadingView mLoadingView;

    public DefaultWebViewClient(DuoWanWebView webView, LoadingView loadingView) {
        mWebView = webView;
        mLoadingView = loadingView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The loading view may be null; then page events only load, with nothing shown.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads through the stored DuoWanWebView rather than the view argument, then returns true
        // to tell WebView the navigation was handled here.
        mWebView.loadUrl(url);
        return true;
    }
}
