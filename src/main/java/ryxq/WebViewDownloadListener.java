package ryxq;

import android.app.Activity;
import android.webkit.DownloadListener;

/**
 * The box web page's downloads go to the system browser.
 */
public class WebViewDownloadListener implements DownloadListener {
    private final Activity mActivity;

    public WebViewDownloadListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        BrowserUtil.openUrl(mActivity, url);
    }
}
