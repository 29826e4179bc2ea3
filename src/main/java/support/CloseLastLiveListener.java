/*
 * Click listener that hides the recommend tab's last-live strip through the fragment's
 * mLastLiveLayout, keeping a strong reference to the fragment while it lives.
 */
package support;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * The close button of the recommend tab's last-live strip.
 */
public class CloseLastLiveListener implements View.OnClickListener {
    private final RecommendFragment mFragment;

    public CloseLastLiveListener(RecommendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.mLastLiveLayout.setVisibility(View.GONE);
    }
}
