/*
 * Click listener for the notice's close button; it only calls the fragment's closeNotify, which
 * does the hiding.
 */
package support;

import android.view.View;

import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * The close button of the recommend tab's notice.
 */
public class NotifyCloseListener implements View.OnClickListener {
    private final RecommendFragment mFragment;

    public NotifyCloseListener(RecommendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        mFragment.closeNotify();
    }
}
