package support;

import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * Rebuilds the recommend tab's list from the data it already holds.
 */
public class RefreshDataRunnable implements Runnable {
    private final RecommendFragment mFragment;

    public RefreshDataRunnable(RecommendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        mFragment.realRefreshData();
    }
}
