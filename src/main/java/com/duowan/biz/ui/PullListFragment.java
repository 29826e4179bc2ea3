package com.duowan.biz.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.biz.sdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import ryxq.ViewInflater;

/**
 * The older screens' pull-to-refresh list (PullFragment over a list view). The screens name
 * their steps differently, so each step calls on to its other names: a refresh goes
 * loadData → onRefreshStarted, startRefresh → onRefresh → requestData; the row layouts come
 * from getItemLayoutIds → getItemLayouts; a row is bound by bindItemView → bindView → bindItem;
 * a click goes to onItemClick → onItemSelected.
 */
public abstract class PullListFragment<T> extends PullFragment<PullToRefreshListView>
        implements AdapterView.OnItemClickListener {
    private final List<T> mItems = new ArrayList<T>();
    private final ItemsAdapter mAdapter = new ItemsAdapter();
    private TextView mEmpty;
    private int mEmptyResId = R.string.empty_list;
    private View.OnClickListener mEmptyOnClick;

    private class ItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, getItemLayoutIds().length);
        }

        @Override
        public int getItemViewType(int position) {
            return PullListFragment.this.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(getItemLayoutIds()[getItemViewType(position)], parent, false);
            }
            bindItemView(view, getItem(position));
            return view;
        }
    }

    @Override
    protected void loadData(RefreshType type) {
        if (type == RefreshType.ReplaceAll) {
            onReset();
        }
        onRefreshStarted();
        startRefresh(type);
    }

    protected void onRefreshStarted() {
    }

    /** Before the list is loaded anew. */
    protected void onReset() {
    }

    /** Whether a pull from the end asks for more: off after the last page. */
    public void setIncreasable(boolean increasable) {
        setMode(increasable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    protected void startRefresh(RefreshType type) {
        onRefresh(type);
    }

    protected void onRefresh(RefreshType type) {
        requestData(type);
    }

    protected void requestData(RefreshType type) {
    }

    protected int[] getItemLayoutIds() {
        return getItemLayouts();
    }

    protected int[] getItemLayouts() {
        return new int[0];
    }

    protected int getItemViewType(int position) {
        return getLayoutIndex(position);
    }

    /** The older lists' name for the item's layout: its index in getItemLayoutIds. */
    protected int getLayoutIndex(int position) {
        return getItemType(position);
    }

    /** The older recommend list's name for the same. */
    protected int getItemType(int position) {
        return 0;
    }

    protected void bindItemView(View view, T item) {
        bindView(view, item);
    }

    protected void bindView(View view, T item) {
        bindItem(view, item);
    }

    protected void bindItem(View view, T item) {
    }

    protected void onItemClick(T item) {
        onItemSelected(item);
    }

    protected void onItemSelected(T item) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item != null) {
            onItemClick((T) item);
        }
    }

    protected void onScrollStateChanged(int mode) {
    }

    protected void onDataLoaded(List<? extends T> data) {
    }

    protected void initEmptyState() {
    }

    protected void initContentView(View contentView) {
    }

    protected View createEmptyView() {
        return ViewInflater.inflate(getActivity(), R.layout.empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = mPullView.get().getRefreshableView();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        View empty = createEmptyView();
        mEmpty = empty instanceof TextView ? (TextView) empty : (TextView) empty.findViewById(R.id.empty);
        if (mEmpty != null) {
            mEmpty.setText(mEmptyResId);
            if (mEmptyOnClick != null) {
                mEmpty.setOnClickListener(mEmptyOnClick);
            }
        }
        mPullView.get().setEmptyView(empty);
        initContentView(view);
        initEmptyState();
    }

    /** Records when the list was last refreshed (the refresh-if-expired check counts from it). */
    public void setRefreshTime(long time) {
        setLastRefreshTime(time);
    }

    /** Refreshes as a pull does: the list shows its pull header and reloads. */
    public void pullToRefresh() {
        mPullView.get().setRefreshing();
    }

    public void setEmptyResId(int resId) {
        mEmptyResId = resId;
        if (mEmpty != null) {
            mEmpty.setText(resId);
        }
    }

    /** The empty text's icon above it; -1: none. */
    public void setEmptyIcon(int resId) {
        if (mEmpty != null) {
            mEmpty.setCompoundDrawablesWithIntrinsicBounds(0, resId > 0 ? resId : 0, 0, 0);
        }
    }

    public void setEmptyTextColor(int color) {
        if (mEmpty != null) {
            mEmpty.setTextColor(color);
        }
    }

    public void setOnClickForEmptyView(View.OnClickListener listener) {
        mEmptyOnClick = listener;
        if (mEmpty != null) {
            mEmpty.setOnClickListener(listener);
        }
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public int getDataCount() {
        return mItems.size();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /** Replaces (ReplaceAll) or extends (LoadMore) the rows, and ends the refresh. */
    public void updateItems(List<? extends T> items, RefreshType type) {
        if (type == RefreshType.ReplaceAll) {
            mItems.clear();
        }
        if (items != null) {
            mItems.addAll(items);
            onDataLoaded(items);
        }
        notifyDataSetChanged();
        onRefreshed(type);
    }

    public void refreshList(List<? extends T> items, RefreshType type) {
        updateItems(items, type);
    }

    public void updateItems(List<? extends T> items) {
        updateItems(items, RefreshType.ReplaceAll);
    }

    public int getItemCount() {
        return getDataCount();
    }

    /** Shows these items in place of those held. */
    public void showList(List<? extends T> items) {
        refreshList(items, RefreshType.ReplaceAll);
    }

    public void setItems(List<? extends T> items) {
        updateItems(items, RefreshType.ReplaceAll);
    }

    /** Shows these items in place of those held, leaving a running refresh as it is. */
    public void refreshItems(List<? extends T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }
}
