/*
 * Grid variant of the pull list that applies the subclass column count and ties the increasable
 * flag to the pull mode.
 */
package com.duowan.sdk.model.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.List;

public abstract class PullGridFragment<T> extends PullAbsListFragment<T,GridView> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView mGridView= mPullView.get().getRefreshableView();
        mGridView.setNumColumns(getColumnCount());
    }

    @Override
    public void setIncreasable(boolean increasable) {
        if (getIncreasable() != increasable) {
            // The mode changes only when the flag changes: true allows pulling from both ends,
            // false only from the start.
            setMode(increasable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }
        super.setIncreasable(increasable);
    }

    @Override
    protected void appendItems(List<? extends T> items) {
        super.appendItems(items);
        final PullToRefreshBase grid = mPullView.get();
        // With exactly three children, the third is taken as the LoadingLayout, and the grid
        // scrolls by its content size over 1000 ms after the append.
        if (grid.getChildCount() == 3) {
            final LoadingLayout loadingLayout = (LoadingLayout) grid.getChildAt(2);
            if (loadingLayout != null) {
                final int distance = loadingLayout.getContentSize();
                ((GridView) grid.getRefreshableView()).smoothScrollBy(distance, 1000);
            }
        }
    }

}
