package support;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.RecommendFragment;

import ryxq.PageViewReporter;
import ryxq.UrlLauncher;

/**
 * An advertisement of the recommend tab, picked: its page opens in the web screen and the
 * advertisement hides.
 */
public class AdClickListener implements View.OnClickListener {
    private final RecommendFragment mFragment;
    private final String mUrl;
    private final View mLayout;

    public AdClickListener(RecommendFragment fragment, String url, View layout) {
        mFragment = fragment;
        mUrl = url;
        mLayout = layout;
    }

    @Override
    public void onClick(View v) {
        PageViewReporter.report("Click/LiveShowPage/Advertisement");
        UrlLauncher.open(mFragment.getActivity(), mUrl, true);
        mLayout.setVisibility(View.GONE);
    }
}
