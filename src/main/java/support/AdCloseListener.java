package support;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * The close button of an advertisement of the recommend tab.
 */
public class AdCloseListener implements View.OnClickListener {
    private final RecommendFragment mFragment;
    private final View mLayout;

    public AdCloseListener(RecommendFragment fragment, View layout) {
        mFragment = fragment;
        mLayout = layout;
    }

    @Override
    public void onClick(View v) {
        mLayout.setVisibility(View.GONE);
    }
}
