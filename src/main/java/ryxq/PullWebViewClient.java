package ryxq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.sdk.model.ui.PullWebFragment;

/**
 * A pull web fragment's page loads: links stay in the view, and a finished load ends the
 * fragment's loading state.
 */
public class PullWebViewClient extends WebViewClient {
    private final PullWebFragment mFragment;

    public PullWebViewClient(PullWebFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(PullWebFragment.assignUrl(mFragment, url));
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mFragment.onRefreshed(mFragment.getDefaultRefreshType());
    }
}
