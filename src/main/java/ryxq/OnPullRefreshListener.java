/*
 * Turns a pull-to-refresh gesture into a call to the fragment's refresh method. A pull down uses
 * the fragment's default refresh type and a pull up uses its load-more type.
 */
package ryxq;

import com.duowan.sdk.model.ui.PullFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull fragment's pulls: down refreshes all, up loads more.
 */
public class OnPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final PullFragment<?> mFragment;

    public OnPullRefreshListener(PullFragment<?> fragment) {
        mFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both pull directions call the same refresh method, and only the type passed differs.
        mFragment.refresh(mFragment.getDefaultRefreshType());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mFragment.refresh(mFragment.getLoadMoreRefreshType());
    }
}
