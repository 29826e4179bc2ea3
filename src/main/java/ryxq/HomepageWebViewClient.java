package ryxq;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.kiwitv.channelpage.presenterinfo.PresenterInfo;

/**
 * The presenter's homepage: links open in the same view, and the view shows once a page has
 * loaded.
 */
public class HomepageWebViewClient extends WebViewClient {
    private final PresenterInfo mInfo;

    public HomepageWebViewClient(PresenterInfo info) {
        mInfo = info;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug(mInfo, "homepage loaded: %s", url);
        PresenterInfo.getHomepage(mInfo).setVisibility(View.VISIBLE);
    }
}
