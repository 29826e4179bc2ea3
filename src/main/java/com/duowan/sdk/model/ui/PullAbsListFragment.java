/*
 * Generic pull-to-refresh list screen that keeps its items in an ItemAdapter bound to the
 * refreshable AbsListView. onCreate builds the adapter, and onViewCreated wires the adapter, the
 * click, scroll and last-item listeners, and an empty view. Loaded data comes back through
 * applyItems, which replaces or appends depending on the RefreshType. Subclasses supply item
 * binding, click handling, view types and column count. The empty view's text and click listener
 * can be set before or after the view exists, but its icon and colour only take effect once it is
 * bound.
 */
package com.duowan.sdk.model.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.duowan.biz.sdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import ryxq.CollectionUtils;
import ryxq.ItemAdapter;
import ryxq.PullItemAdapter;
import ryxq.PullLastItemListener;
import ryxq.PullScrollListener;
import ryxq.ViewInflater;

public abstract class PullAbsListFragment<T, V extends AbsListView> extends PullFragment<PullToRefreshAdapterViewBase<V>>
        implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreate; every method that delegates to it assumes onCreate has run.
     */
    private ItemAdapter<T> mAdapter;
    private boolean mIncreasable = false;
    private TextView mEmpty;
    private int mEmptyResId = R.string.empty_list;
    private View.OnClickListener mEmptyOnClick;

    public abstract void bindItemView(View view, T t);

    protected abstract void onItemClicked(T t);

    protected abstract int getColumnCount();

    protected abstract int[] getViewTypes();

    public void filter(CharSequence s) {
        mAdapter.getFilter().filter(s);
    }

    public int getEmptyResId() {
        return mEmptyResId;
    }

    public void setOnClickForEmptyView(View.OnClickListener onClick) {
        // Before the empty view is bound, the listener is only stored and bindEmptyView applies it
        // later; afterwards it is set directly.
        if (mEmpty == null) {
            mEmptyOnClick = onClick;
        } else {
            mEmpty.setOnClickListener(onClick);
        }
    }

    public int getPosition(T data) {
        return mAdapter.indexOf(data);
    }

    public void setEmptyResId(int emptyResId) {
        mEmptyResId = emptyResId;
        if (mEmpty != null) {
            mEmpty.setText(mEmptyResId);
        }
    }

    public void setEmptyIcon(int emptyIcon) {
        if (mEmpty != null) {
            // An icon of -1 clears the top drawable instead of loading a resource.
            Drawable topDrawable = -1 != emptyIcon ? getResources().getDrawable(emptyIcon) : null;
            mEmpty.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        }
    }

    public void setEmptyTextColor(int color) {
        if (mEmpty != null) {
            mEmpty.setTextColor(color);
        }
    }

    protected View getEmptyText() {
        return mEmpty;
    }

    /**
     * Get the increasable.
     */
    public boolean getIncreasable() {
        return mIncreasable;
    }

    /**
     * Set the increasable.
     */
    public void setIncreasable(boolean increasable) {
        // Here only the flag is stored; PullGridFragment overrides this to also switch the pull
        // mode.
        if (mIncreasable != increasable) {
            mIncreasable = increasable;
        }
    }

    public T getItem(int position) {
        return mAdapter.getItem(position);
    }

    public void sort(Comparator<? super T> comparator) {
        mAdapter.sort(comparator);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void scrollStart() {
        AbsListView listView = mPullView.get().getRefreshableView();
        listView.smoothScrollToPosition(0);
    }

    public void scrollEnd() {
        AbsListView listView = mPullView.get().getRefreshableView();
        listView.smoothScrollToPosition(listView.getCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here so it exists before initView attaches it in onViewCreated.
        mAdapter = new PullItemAdapter<T>(this, getActivity(), getViewTypes());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter, so when a ListView has header views the
        // position already accounts for them.
        T data = (T) parent.getAdapter().getItem(position);
        onItemClicked(data);
    }

    protected ItemAdapter<T> getAdapter() {
        return mAdapter;
    }

    public int getItemType(int position) {
        return 0;
    }

    protected int getAdapterCount() {
        return mAdapter.getCount();
    }

    protected void setEmptyView2(View view) {
        mPullView.get().setEmptyView(view);
    }

    protected View getEmptyView2() {
        return mPullView.get().getRefreshableView().getEmptyView();
    }

    protected void addItem(T item) {
        mAdapter.add(item);
    }

    protected void addAll(Collection<? extends T> collection) {
        mAdapter.addAll(collection);
    }

    protected void removeItem(T data) {
        mAdapter.remove(data);
    }

    protected void setItems(List<? extends T> items) {
        applyItems(items, PullFragment.RefreshType.ReplaceAll);
    }

    protected void applyItems(List<? extends T> items, PullFragment.RefreshType type) {
        // onRefreshed runs before the items are applied, stamping the refresh time for ReplaceAll
        // and stopping the loading indicators.
        onRefreshed(type);
        switch (type) {
            case ReplaceAll:
                replaceItems(items);
                break;
            case LoadMore:
                appendItems(items);
                break;
        }
    }

    protected void appendItems(List<? extends T> items) {
        if (!CollectionUtils.isEmpty(items)) {
            // Notify-on-change is turned off while adding, and a single notifyDataSetChanged
            // follows.
            mAdapter.setNotifyOnChange(false);
            addNewItems(items);
            notifyDataSetChanged();
        } else {
            onNoData();
        }
        // Whether or not data arrived, the widget's current mode is forced back to
        // PULL_FROM_START.
        setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    protected void onNoData() {
        // by default do nothing.
    }

    @Override
    protected void autoRefresh() {
        // While the list wrapper is hidden, refresh is called directly so doRefresh can show the
        // loading view. Once the list is visible, the widget is put into its own refreshing state
        // instead.
        if (mPullView.getVisibility() != View.VISIBLE) {
            refresh(PullFragment.RefreshType.ReplaceAll);
        } else {
            mPullView.get().setRefreshing();
        }
    }

    private void initView() {
        PullToRefreshAdapterViewBase<V> pullView = mPullView.get();
        AbsListView listView = (AbsListView) pullView.getRefreshableView();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        pullView.setOnLastItemVisibleListener(new PullLastItemListener(this));
        pullView.setOnScrollListener(new PullScrollListener(this));
        View emptyView = createEmptyView();
        bindEmptyView(emptyView);
        // The empty view is bound before it is attached, so its text and any pending click
        // listener are in place when it first shows.
        setEmptyView2(emptyView);
    }

    public static boolean isFragmentIncreasable(PullAbsListFragment pullAbsListFragment) {
        return pullAbsListFragment.mIncreasable;
    }

    public void onScrollStateChanged(int scrollState) {

    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    protected View createEmptyView() {
        return ViewInflater.inflate(getActivity(), R.layout.empty);
    }

    protected void bindEmptyView(View emptyView) {
        mEmpty = (TextView) emptyView.findViewById(R.id.empty);
        if (mEmpty != null) {
            mEmpty.setText(mEmptyResId);
            if (mEmptyOnClick != null) {
                mEmpty.setOnClickListener(mEmptyOnClick);
            }
        }
    }

    protected void replaceItems(List<? extends T> items) {
        mAdapter.clear();
        if (!CollectionUtils.isEmpty(items)) {
            mAdapter.addAll(items);
        }
        // Both the wrapper and the inner list are made visible, reversing hidePullView and letting
        // autoRefresh and doRefresh treat the list as shown.
        mPullView.setVisibility(View.VISIBLE);
        mPullView.get().getRefreshableView().setVisibility(View.VISIBLE);
    }

    protected void insertItem(T item, int position) {
        mAdapter.insert(item, position);
        notifyDataSetChanged();
    }

    /**
     * Each incoming item is compared by equals against every current adapter item, re-reading the
     * count for each item. For example, an adapter holding A,B plus incoming B,C adds only C.
     * Incoming items must be non-null, since equals is called on them.
     */
    protected void addNewItems(List<? extends T> items) {
        for (T data : items) {
            int size = getAdapterCount();
            boolean isExist = false;
            for (int index = 0; index < size; index++) {
                T localData = getItem(index);
                if (data.equals(localData)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mAdapter.add(data);
            }
        }
    }
}
