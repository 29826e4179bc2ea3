/*
 * Base for pull-to-refresh screens that decides when to load and manages the loading, no-network
 * and pull indicators around a subclass's loadData. A refresh first checks network availability.
 * With a network, doRefresh shows the loading view if the pull view is hidden and calls loadData.
 * Without one, a toast is shown and the fragment registers for network changes so it can retry
 * once connected. Subclasses report completion through onRefreshed, which records the time, and
 * onResume reloads when that time is older than the validity window.
 */
package com.duowan.sdk.model.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.duowan.ark.def.Event;
import com.duowan.biz.sdk.R;
import com.duowan.mobile.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

import ryxq.ActivityTracker;
import ryxq.Logger;
import ryxq.NoNetworkClickListener;
import ryxq.OnPullRefreshListener;
import ryxq.ToastUtil;
import ryxq.ViewRef;

public abstract class PullFragment<T extends PullToRefreshBase> extends BizFragment {
    public ViewRef<T> mPullView;
    private ViewRef<Button> mNoNetwork;
    private ViewRef<View> mLoading;
    private long mValidTime = TimeUtils.MINUTES.toMillis(1);
    /**
     * A value of 0 means never refreshed, so the first resume after a view is created always
     * exceeds the window.
     */
    private long mLastRefreshTime = 0;

    protected abstract void loadData(RefreshType type);

    protected void setLastRefreshTime(long time) {
        mLastRefreshTime = time;
    }

    public long getLastRefreshTime() {
        return mLastRefreshTime;
    }

    public long getValidTime() {
        return mValidTime;
    }

    public void setValidTime(long validTime) {
        mValidTime = validTime;
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        if (mPullView != null) {
            mPullView.get().setMode(mode);
        }
    }

    public enum RefreshType {
        ReplaceAll,
        LoadMore,
    }

    public void refresh() {
        refresh(RefreshType.ReplaceAll);
    }

    public void refresh(RefreshType type) {
        if (ActivityTracker.isNetworkAvailable()) {
            doRefresh(type);
        } else {
            onNoNetwork();
        }
    }

    public void onNetworkStatusChanged(Boolean connected) {
        // Only a reconnect acts: the listener unregisters itself, hides the no-network button and
        // reloads everything. A later outage registers it again through onNoNetwork.
        if (connected) {
            Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");
            mNoNetwork.setVisibility(View.GONE);
            refresh(RefreshType.ReplaceAll);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resetting the time here makes a recreated view reload on its next resume.
        setLastRefreshTime(0);
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfExpired();
    }

    @Override
    public void onPause() {
        finishLoading();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        Event.NetworkStatusChanged.unregister(this, "onNetworkStatusChanged");
        super.onDestroyView();
    }

    protected void hidePullView() {
        mPullView.setVisibility(View.GONE);
    }

    protected boolean isLoading() {
        return mLoading.getVisibility() == View.VISIBLE ||
                mPullView.get().isRefreshing();
    }

    public void onRefreshed(RefreshType refreshType) {
        // Only ReplaceAll stamps the time, so loading more pages does not postpone expiry.
        if (refreshType == RefreshType.ReplaceAll) {
            setLastRefreshTime(System.currentTimeMillis());
        }
        finishLoading();
    }

    protected void refreshIfExpired() {
        // For example, with the default 60000 ms window, a last refresh at 100000 and now 170000
        // gives 70000 > 60000, so autoRefresh runs; at 150000 it would not.
        if ((System.currentTimeMillis() - getLastRefreshTime()) > mValidTime) {
            autoRefresh();
        }
    }

    protected void autoRefresh() {
        refresh(RefreshType.ReplaceAll);
    }

    protected void doRefresh(RefreshType type) {
        // The separate loading view is shown only while the pull view is hidden; otherwise nothing
        // extra is shown here.
        if (mPullView.getVisibility() != View.VISIBLE) {
            mLoading.setVisibility(View.VISIBLE);
        }
        loadData(type);
    }

    public void setCurrentMode(PullToRefreshBase.Mode mode) {
        try {
            // The library's mCurrentMode field is set by reflection; any failure is logged and the
            // mode is left as it was.
            Field currentModeField = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
            currentModeField.setAccessible(true);
            currentModeField.set(mPullView.get(), mode);
        } catch (Exception e) {
            Logger.error(this, "set mCurrentMode fail : %s", e);
        }
    }

    private void bindListeners() {
        mNoNetwork.setOnClickListener(new NoNetworkClickListener(this));
        mPullView.get().setOnRefreshListener(new OnPullRefreshListener(this));
    }

    public RefreshType getDefaultRefreshType() {
        return RefreshType.ReplaceAll;
    }

    public RefreshType getLoadMoreRefreshType() {
        return RefreshType.LoadMore;
    }

    protected void onNoNetwork() {
        ToastUtil.show(R.string.no_network);
        onNetworkMissing();
        Event.NetworkStatusChanged.register(this, "onNetworkStatusChanged");
        finishLoading();
    }

    protected void onNetworkMissing() {
        // by default do nothing.
    }

    protected void finishLoading() {
        mLoading.setVisibility(View.GONE);
        PullToRefreshBase<?> pullView = mPullView.get();
        // onRefreshComplete is called only while the widget is refreshing.
        if (pullView.isRefreshing()) {
            pullView.onRefreshComplete();
        }
    }
}
