/*
 * Runs a paged grid of live entries that has two request modes, a full refresh and an appended
 * load-more. A single action state makes the two modes mutually exclusive. Subclasses start the
 * actual requests in onRefresh and onLoadMore, and they hand the rows back through
 * updateCategoryGridView. That method merges the rows and returns the state to IDLE through
 * finishRefreshAndLoadMore. TVHttpViewManager is told when each request starts and ends, so it can
 * show loading, empty or cached states. The first refresh happens in onViewCreated, only while the
 * app is in the foreground. Later load-mores come from a scroll listener, and network changes can
 * re-run the refresh while the grid is still empty.
 */
package com.duowan.kiwitv.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.def.Event;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.simplefragment.ProgressDialogFragment;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;
import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import java.util.Collection;
import java.util.List;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.CategoryCache;
import ryxq.CollectionUtils;
import ryxq.LoadMoreScrollListener;
import ryxq.Logger;

public abstract class TVLoadMoreGridViewFragment extends TVBaseGridViewFragment {

    private final int COLONM_NUM = 5;

    enum ActionType {
        IDLE,
        REFRESH,
        LOAD_MORE
    }

    ;

    public interface HttpRootViewProvider {
        ViewGroup createHttpRootView();
    }

    /**
     * Leaves IDLE only inside doRefresh or doLoadMore, and only finishRefreshAndLoadMore resets
     * it, so exactly one request is in flight at a time.
     */
    private ActionType mActionType = ActionType.IDLE;

    private HttpRootViewProvider mHttpRootViewFactory;
    private TVHttpViewManager mTVHttpViewManager;
    private VerticalGridView mVerticalGridView;
    private View mControl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The provider is optional; when absent, the layout's own control container hosts the HTTP
        // state views.
        if (activity instanceof HttpRootViewProvider) {
            mHttpRootViewFactory = (HttpRootViewProvider) activity;
        }
    }

    protected abstract int getColomnNum();

    @Override
    public RecyclerView getRecylerView(View v) {
        // The grid is looked up once and cached, but the column count is reapplied from the
        // subclass on every call.
        if (mVerticalGridView == null) {
            mVerticalGridView = (VerticalGridView) v.findViewById(R.id.tv_vertical_gv);
        }
        mVerticalGridView.setNumColumns(getColomnNum());
        Logger.info(TAG, "mVerticalGridView hash code: " + mVerticalGridView);
        return mVerticalGridView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_living_category, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mControl = view.findViewById(R.id.control_fl);
        ViewGroup viewGroup = (ViewGroup) mControl;
        if (mHttpRootViewFactory != null) {
            viewGroup = mHttpRootViewFactory.createHttpRootView();
        }
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), viewGroup);
        // Sampled before the refresh starts, so the manager can tell a first load on an empty grid
        // from a reload over existing rows.
        boolean hasData = isGridViewHasData();
        if (ActivityTracker.isForeground()) {
            doRefresh(hasData);
        } else {
            // if fragment don't at foreground, must not refresh now
            forceUpdateView(false);
            // No request is made in the background; the manager is told only whether CategoryCache
            // already holds a list for this page index.
            boolean enableCache = !CollectionUtils.isEmpty((Collection) CategoryCache.getInstance().getCategoryList(getPageIndex()));
            mTVHttpViewManager.onRefreshSkipped(enableCache);
        }

        initListener();
        //监听网络状态
        Event.NetworkStatusChanged.post(this, "onNetworkStatusChanged");
    }

    private TVGameInterface.DetailCursor createTaskId() {
        return new TVGameInterface.DetailCursor("categoryTask_" + getPageIndex());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the post in onViewCreated under the same callback name, so the network
        // listener set up for this view goes away with it.
        Event.NetworkStatusChanged.postOnce(this, "onNetworkStatusChanged");
    }


    private void initListener() {
        // The listener receives this fragment, which gives it access to doLoadMore and
        // isTheLastItem.
        mVerticalGridView.addOnScrollListener(new LoadMoreScrollListener(this));
    }


    /**
     * Load-more needs both an idle state and the subclass reporting more pages; during a refresh
     * it is refused even if more data exists.
     */
    private boolean enableLoadMore() {
        if (mActionType == ActionType.IDLE) {
            if (hasMoreData()) {
                return true;
            }
        }
        return false;
    }

    private boolean enableRefresh() {
        if (mActionType == ActionType.IDLE) {
            return true;
        }
        return false;
    }

    /**
     * Resets the state before notifying the manager, and dismisses the progress dialog that
     * doLoadMore shows.
     */
    public void finishRefreshAndLoadMore(boolean hasData) {
        mActionType = ActionType.IDLE;
        mTVHttpViewManager.onLoadFinished(hasData);

        ProgressDialogFragment.dismissAll(getFragmentManager());
    }

    private void doRefresh(boolean hasData) {
        if (enableRefresh()) {
            // Set before onRefresh so that updateCategoryGridView sees REFRESH and clears old
            // rows, and so any further refresh or load-more is refused until the result arrives.
            mActionType = ActionType.REFRESH;
            onRefresh();
            mTVHttpViewManager.onRefreshStart(hasData);
        } else {
            Logger.error(TAG, "not enable refresh,actionType: " + mActionType.name());
        }
    }

    public final void doLoadMore() {
        if (enableLoadMore()) {
            mActionType = ActionType.LOAD_MORE;
            onLoadMore();
            mTVHttpViewManager.onLoadMoreStart(true);
            // This dialog stays up until finishRefreshAndLoadMore dismisses every progress dialog
            // on the fragment manager.
            ProgressDialogFragment.showProgress("", getFragmentManager(), AppContextHolder.context.getString(R.string.loading), true);
        } else {
            Logger.error(TAG, "not enable load more,actionType: " + mActionType.name() + " has more data: " + hasMoreData());
        }
    }

    //已经滑动到最底部
    public final boolean isTheLastItem(RecyclerView view) {
        // This is true only when the last attached child's bottom sits exactly on the view's
        // bottom minus padding and its position equals getItemCount() - 1. A child one pixel short gives
        // false.
        boolean isTheLastItem = false;
        // A null view or a view without a layout manager yields false.
        if (view != null) {
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (layoutManager != null) {
                View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                if (lastChild != null) {
                    int bottom = lastChild.getBottom();
                    int containerBottom = view.getBottom() - view.getPaddingBottom();
                    int position = layoutManager.getPosition(lastChild);
                    if (bottom == containerBottom && position == layoutManager.getItemCount() - 1) {
                        Logger.debug(TAG, "it is in the last bottom");
                        isTheLastItem = true;
                    }
                }
            }
        }
        return isTheLastItem;
    }

    abstract void onLoadMore();

    abstract void onRefresh();

    abstract boolean hasMoreData();

    private boolean isGridViewHasData() {
        return !isArrayObjectEmpty();
    }

    @Override
    public void onNetworkStatusChanged(final Boolean isAvailable) {
        super.onNetworkStatusChanged(isAvailable);
        if (ActivityTracker.isForeground()) {
            boolean hasData = isGridViewHasData();
            // A refresh runs only when the grid holds no items, so a reconnect never reloads a
            // grid that already shows data.
            if (!hasData || getArrayObjectSize() < 1) {
                doRefresh(hasData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateCategoryGridView(final List<GameLiveInfo> list) {
        boolean hasData = false;
        // A null or empty list leaves the rows untouched but still finishes the request, so the
        // state returns to IDLE.
        if (list != null && list.size() != 0) {
            int startIndex = 0;
            // REFRESH replaces everything and inserts at 0. LOAD_MORE appends, so with 20 rows
            // shown a page of 10 lands at positions 20 to 29. In IDLE, new rows are inserted at
            // the front.
            if (mActionType == ActionType.REFRESH) {
                clearArrayAdapter();
            } else if (mActionType == ActionType.LOAD_MORE) {
                startIndex = getArrayObjectSize();
            }
            addAll(startIndex, list);
            notifyDataSetChanged();
        }
        hasData = !isArrayObjectEmpty();
        finishRefreshAndLoadMore(hasData);

        // When a provider supplied the HTTP root view, the control container is laid out again
        // after the content changes.
        if (mHttpRootViewFactory != null) {
            mControl.requestLayout();
        }
    }

    @Override
    protected void resetData() {
    }

    private boolean forceUpdateView(final boolean isUpdateView) {
        return false;
    }
}
