/*
 * Forwards both AbsListView scroll callbacks to the fragment and keeps no state of its own: the
 * scroll state alone, and the scroll position together with the list view.
 */
package ryxq;

import android.widget.AbsListView;

import com.duowan.sdk.model.ui.PullAbsListFragment;

/**
 * Hands a pull list's scrolling to its fragment.
 */
public class PullScrollListener implements AbsListView.OnScrollListener {
    private final PullAbsListFragment<?, ?> mFragment;

    public PullScrollListener(PullAbsListFragment<?, ?> fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mFragment.onScrollStateChanged(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list view itself goes along, so the fragment can inspect it beyond the three counts.
        mFragment.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
