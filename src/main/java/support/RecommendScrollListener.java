package support;

import android.view.View;
import android.widget.AbsListView;

import com.duowan.kiwitv.homepage.tab.RecommendFragment;

/**
 * Keeps the recommend list's scroll place (first row and its top) so a redraw can return to it.
 */
public class RecommendScrollListener implements AbsListView.OnScrollListener {
    private final RecommendFragment mFragment;

    public RecommendScrollListener(RecommendFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        mFragment.mScrollPos = firstVisibleItem;
        mFragment.mScrollTop = first == null ? 0 : first.getTop();
    }
}
