/*
 * Holds the grid's item list and forwards each lifecycle step to the page presenter when there is
 * one. The adapter asks that presenter, which must be a GridPresenterSelector, for each item's
 * item presenter. It turns those presenters into view types by first-seen order, so creating,
 * binding and recycling a holder all reach the same presenter. Subclasses change the list with add
 * or addAll and then call notifyDataSetChanged. The list is emptied when the view is destroyed.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.base.BasePresenter;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;

import java.util.ArrayList;
import java.util.List;

import ryxq.BaseItemPresenter;
import ryxq.GridPresenterSelector;

/**
 * A tv page showing its items in a grid (the subclass's RecyclerView). The page's presenter lives
 * with the page and, as a GridPresenterSelector, picks the item presenter of each item. The page
 * index comes from the "page_index" argument.
 */
public abstract class TVBaseGridViewFragment extends TVBaseFragment {
    protected final String TAG = getClass().getSimpleName();

    private final List<Object> mItems = new ArrayList<Object>();
    private final GridAdapter mAdapter = new GridAdapter();
    /**
     * May be null. Each lifecycle forward checks for that, but the adapter cannot pick item
     * presenters without it.
     */
    private BasePresenter mPresenter;

    public abstract RecyclerView getRecylerView(View root);

    protected abstract BasePresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment rather than once per view, so it outlives onDestroyView.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets the same adapter instance, which keeps its table of item presenters.
        getRecylerView(view).setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        if (mPresenter != null) {
            mPresenter.onVisibleToUser();
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (mPresenter != null) {
            mPresenter.onInVisibleToUser();
        }
    }

    public int getPageIndex() {
        Bundle args = getArguments();
        // No arguments, or no such key, gives page 0.
        return args != null ? args.getInt("page_index", 0) : 0;
    }

    /** A task id ends with the page index of the page that asked, as "detailTask_2". */
    public boolean isTheCurrentPageResponse(TVGameInterface.TaskId taskId) {
        // A null task or a null id never matches.
        return taskId != null && taskId.getId() != null && taskId.getId().endsWith("_" + getPageIndex());
    }

    /** The view is gone: the grid's items are dropped, to be loaded again with the next view. */
    protected void resetData() {
        clearArrayAdapter();
        // Notifying at once keeps the adapter from reporting items that are no longer in the list.
        notifyDataSetChanged();
    }

    public boolean isArrayObjectEmpty() {
        return mItems.isEmpty();
    }

    public int getArrayObjectSize() {
        return mItems.size();
    }

    public void clearArrayAdapter() {
        mItems.clear();
    }

    /**
     * These only change the list. Callers notify the adapter afterwards.
     */
    public void add(int index, Object item) {
        mItems.add(index, item);
    }

    public void addAll(int index, List<?> items) {
        mItems.addAll(index, items);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getArrayAdapterList() {
        // Returns a copy, so changes to it don't reach the grid. The cast is unchecked, so callers
        // must ask for the type of the items actually stored.
        return (List<T>) new ArrayList<Object>(mItems);
    }

    private BaseItemPresenter presenterOf(Object item) {
        // A null presenter, or one that isn't a selector, fails here at the first layout that has
        // items.
        if (!(mPresenter instanceof GridPresenterSelector)) {
            throw new IllegalStateException(TAG + " has no item presenters");
        }
        return ((GridPresenterSelector) mPresenter).getPresenter(item);
    }

    private class GridAdapter extends RecyclerView.Adapter<BaseItemPresenter.ViewHolder> {
        private final List<BaseItemPresenter> mItemPresenters = new ArrayList<BaseItemPresenter>();

        @Override
        public int getItemViewType(int position) {
            BaseItemPresenter presenter = presenterOf(mItems.get(position));
            // Example: the first item's presenter becomes type 0, and a different presenter met at
            // the third item becomes type 1. A later item whose presenter is already known reuses
            // its index. indexOf uses equals, so each new presenter instance gets a new type.
            int type = mItemPresenters.indexOf(presenter);
            if (type < 0) {
                mItemPresenters.add(presenter);
                type = mItemPresenters.size() - 1;
            }
            return type;
        }

        @Override
        public BaseItemPresenter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is an index into mItemPresenters, which getItemViewType has filled before
            // RecyclerView asks for a holder of that type.
            return mItemPresenters.get(viewType).onCreateViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(BaseItemPresenter.ViewHolder holder, int position) {
            mItemPresenters.get(holder.getItemViewType()).onBindViewHolder(holder, mItems.get(position));
        }

        @Override
        public void onViewRecycled(BaseItemPresenter.ViewHolder holder) {
            // Recycling goes back to the presenter that created the holder, found by the holder's
            // type.
            mItemPresenters.get(holder.getItemViewType()).onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
