/*
 * Only the title callback is overridden; every other WebChromeClient behaviour is left as the base
 * class has it.
 */
package ryxq;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.duowan.sdk.model.ui.PullWebFragment;

/**
 * A pull web fragment's page title goes to its activity's title.
 */
public class PullWebChromeClient extends WebChromeClient {
    private final PullWebFragment mFragment;

    public PullWebChromeClient(PullWebFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A detached fragment has no activity, and a null title is skipped, so the last title set
        // stays.
        if (mFragment.getActivity() != null && title != null) {
            mFragment.getActivity().setTitle(title);
        }
    }
}
