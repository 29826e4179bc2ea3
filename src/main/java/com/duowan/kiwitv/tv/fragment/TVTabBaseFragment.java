/*
 * Provides the base for TV home tabs that load grid data over the network and show connection
 * state through a TVHttpViewManager. onViewCreated creates the manager inside the subclass's
 * getHttpRootView container and then calls refreshData, which runs again each time the tab becomes
 * visible. refreshData asks the subclass to request data through doDataRequest when connected, and
 * otherwise shows the no-network view. The manager is assigned only in onViewCreated, so
 * refreshData and the http-view helpers need onViewCreated to have run first.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.tv.widget.http.TVHttpViewManager;

import ryxq.ActivityTracker;
import ryxq.Logger;

/**
 * TV首页Fragment
 */
public abstract class TVTabBaseFragment extends TVBaseGridViewFragment {
    private TVHttpViewManager mTVHttpViewManager;//网络链接状态的view 的管理器

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        refreshData();
    }

    protected void refreshData(){
        boolean hasData = isGridViewHasData();
        if (ActivityTracker.isNetworkConnected()) {
            doDataRequest(hasData);
        } else {
            mTVHttpViewManager.showNoNetwork(hasData);
        }
    }
    protected boolean isGridViewHasData() {
        return !(isArrayObjectEmpty());
    }

    abstract void doDataRequest(boolean hasData);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(TAG, "home-view base fragment");
        ViewGroup httpRootView = getHttpRootView(view);
        mTVHttpViewManager = TVHttpViewManager.create(getActivity(), httpRootView);
        refreshData();
    }

    abstract ViewGroup getHttpRootView(View view);
    @Override
    public void onNetworkStatusChanged(Boolean aBoolean) {
        super.onNetworkStatusChanged(aBoolean);
        if (ActivityTracker.isNetworkConnected()) {
            boolean hasData = isGridViewHasData();
            if(!hasData)
                doDataRequest(hasData);
        }
    }
    protected void updateHttpView(boolean hasData) {
        mTVHttpViewManager.updateView(hasData);
    }
    protected void showHttpLoadingView(boolean hasData) {
        mTVHttpViewManager.showLoading(hasData);
    }
    protected void showHttpViewNoNetwork(boolean hasData) {
        mTVHttpViewManager.showNoNetwork(hasData);
    }
}
