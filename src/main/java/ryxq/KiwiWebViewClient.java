package ryxq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.kiwitv.ui.widget.KiwiWeb;

/**
 * Keeps a KiwiWeb's links inside it, so each goes through its loadUrl (which fills the auth
 * parameters).
 */
public class KiwiWebViewClient extends WebViewClient {
    private final KiwiWeb mWeb;

    public KiwiWebViewClient(KiwiWeb web) {
        mWeb = web;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        mWeb.loadUrl(url);
        return true;
    }
}
