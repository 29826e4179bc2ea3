package ryxq;

import com.duowan.sdk.model.ui.PullAbsListFragment;
import com.duowan.sdk.model.ui.PullFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The last row of a pull list came into view: a list that can grow loads more.
 */
public class PullLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private final PullAbsListFragment<?, ?> mFragment;

    public PullLastItemListener(PullAbsListFragment<?, ?> fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (PullAbsListFragment.isFragmentIncreasable(mFragment)) {
            mFragment.refresh(PullFragment.RefreshType.LoadMore);
        }
    }
}
