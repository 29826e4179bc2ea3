package ryxq;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.tv.fragment.TVLoadMoreGridViewFragment;

/**
 * A paged grid's scrolling: when the grid stops at its last item, the next page is asked for.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final TVLoadMoreGridViewFragment mFragment;

    public LoadMoreScrollListener(TVLoadMoreGridViewFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && mFragment.isTheLastItem(recyclerView)) {
            mFragment.doLoadMore();
        }
    }
}
