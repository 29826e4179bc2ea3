/*
 * Base fragment for a vertically scrolling grid of AbstractLineItem rows fed by a
 * BaseListPresenter. The adapter is made in onCreate, before the base class's onCreate runs.
 * onViewCreated then wires it to the grid, tunes focus and view recycling, and resets the
 * presenter and asks it for data, all before the adapter is set on the grid. Data delivered
 * through updateView replaces the adapter's whole item list in place.
 */
package com.duowan.kiwitv.main.recommend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseMainListFragment extends LazyPresenterWrapperFragment<BaseListPresenter, List<AbstractLineItem>> {

    protected VerticalGridView mVerticalGridView;
    protected BaseListAdapter mRecommendAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever the fragment is hidden, the presenter's request state is cleared; the null
        // check covers calls that come while no presenter is set.
        if (!isVisibleToUser && mPresenter != null) {
            mPresenter.resetRequestState();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate so the adapter already exists while the base class's
        // onCreate runs.
        mRecommendAdapter = onCreateAdapter();
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclasses override this to supply their own adapter; it is called once per onCreate.
     */
    protected BaseListAdapter onCreateAdapter() {
        return new BaseListAdapter(getActivity());
    }

    @Override
    protected View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVerticalGridView = (VerticalGridView) view.findViewById(R.id.recommend_list);
        mVerticalGridView.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                // Only an upward move out of the grid is redirected, to the main activity's tab
                // view. Any other direction, or a host that is not a MainActivity, gets null.
                if(direction == View.FOCUS_UP) {
                    if(getActivity() instanceof MainActivity) {
                        return ((MainActivity) getActivity()).getTabView();
                    }
                }
                return null;
            }
        });
        // Stores the grid in the adapter now, ahead of setAdapter at the end of this method, so
        // mRecyclerView is already filled when rows bind.
        mRecommendAdapter.onAttachedToRecyclerView(mVerticalGridView);
        GridLayoutManager mvmanager = mVerticalGridView.getLayoutManager();
        mvmanager.setFocusOutAllowed(false, true, false, false);
        mvmanager.setDisableLeftShake(true);
        mvmanager.setmShowShakeState(true);
        RecyclerView.RecycledViewPool pool = mVerticalGridView.getRecycledViewPool();
        // Caps the recycled pool at one spare view for each of the banner, bottom and load-state
        // view types.
        pool.setMaxRecycledViews(ListViewContext.getViewType(ListViewContext.BANNER_VIEW), 1);
        pool.setMaxRecycledViews(ListViewContext.getViewType(ListViewContext.BOTTOM_VIEW), 1);
        pool.setMaxRecycledViews(ListViewContext.getViewType(ListViewContext.LOAD_STATE_VIEW), 1);
        // Every view creation resets the presenter and starts a fresh request before the adapter
        // is attached to the grid.
        mPresenter.resetState();
        mPresenter.resetRequestState();
        mPresenter.requestData();
        mVerticalGridView.setAdapter(mRecommendAdapter);
    }

    public void notifyItemChanged(int index) {
        // Row change notifications are dropped while the fragment is not visible to the user.
        if(isVisibleToUser()) {
            mRecommendAdapter.notifyItemChanged(index);
        }
    }
    public void notifyDataSetChanged() {
        mRecommendAdapter.notifyDataSetChanged();
    }

    public void setLineItems(List<AbstractLineItem> items) {
        // Goes through the adapter's setData with false. updateView, by contrast, edits the item
        // list in place.
        mRecommendAdapter.setData(items, false);
    }

    // Intentionally saves no fragment state.
    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
    }

    /**
     * Passes the rows to the base class's endRefresh with false instead of touching the adapter
     * directly.
     */
    public void replaceAll(List<AbstractLineItem> lineItems) {
        endRefresh(lineItems, false);
    }

    @Override
    protected void updateView(List<AbstractLineItem> data, boolean isReplace) {
        // isReplace is not read, so every update clears the list, copies in all of data and
        // redraws every row.
        mRecommendAdapter.getItems().clear();
        mRecommendAdapter.getItems().addAll(data);
        mRecommendAdapter.notifyDataSetChanged();
    }

}
