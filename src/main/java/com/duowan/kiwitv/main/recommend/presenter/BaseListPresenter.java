/*
 * Keeps a line-item list for a list fragment in which a single load-state item stands in until
 * data arrives. It turns each response from the request flow into either that item's ERROR state
 * or a full replacement of the fragment's items. The list is handed to the fragment once in the
 * constructor, and later changes reach the view through notifyDataSetChanged or replaceAll.
 * Retries come from a click on the refresh view at any time, or from a network-available event
 * while the state is ERROR.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.recommend.BaseMainListFragment;
import com.duowan.kiwitv.main.recommend.RecommendFragment;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * presenter for list
 */
public abstract class BaseListPresenter<Rsp> extends RequestPresenter<Rsp> {


    protected final BaseMainListFragment mRecommendFragment;
    private final List<AbstractLineItem> mLineItems = new ArrayList<>();
    /**
     * Declared before mLoadStateItem because field initializers run in order; otherwise the
     * load-state item would receive a null listener.
     */
    private View.OnClickListener mRefreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.load_refresh_tv:
                    requestData();
                    break;
            }
        }
    };
    protected LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, mRefreshClick);

    public BaseListPresenter(BaseMainListFragment recommendFragment) {
        mRecommendFragment = recommendFragment;
        int paddingTop = recommendFragment instanceof RecommendFragment ? MainActivity.CONTENT_TOP_YPOS : 0;
        // Offsets the loading item by the main activity's content top only when hosted in
        // RecommendFragment, then adds the dph150 dimension in pixels.
        mLoadStateItem.paddingTop = paddingTop + BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph150);
        mLineItems.add(mLoadStateItem);
        mRecommendFragment.setLineItems(mLineItems);
    }

    /**
     * Returns the list to its initial single LOADING item but does not notify the fragment, so the
     * caller must refresh the view.
     */
    public void resetState() {
        mLineItems.clear();
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        mLineItems.add(mLoadStateItem);
    }

    @Subscribe
    public void onNetwork(ArkProperties.NetworkAvailableSet<Boolean> event) {
        // Retries only after a failure, so regaining the network while loading or after content is
        // shown triggers nothing.
        if (event.newValue && mLoadStateItem.getContent() == LoadStateItem.LoadState.ERROR) {
            requestData();
        }
    }

    public abstract List<AbstractLineItem> buildAllItem(@NonNull Rsp rsp);

    public abstract boolean isSuccess(Rsp rsp);

    @Override
    public void onResponse(Rsp rsp) {
        endRequest();
        if (!isSuccess(rsp)) {
            // A failed response after content is DONE leaves both the content and the state
            // untouched; only a failure during loading shows ERROR.
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
                mRecommendFragment.notifyDataSetChanged();
            }
        } else {
            // Marks the automatic request as done, so requestData ignores further calls until
            // resetRequestState.
            setDataSuccess();
            mLoadStateItem.setContent(LoadStateItem.LoadState.DONE);
            mRecommendFragment.replaceAll(buildAllItem(rsp));
        }
    }

    @Override
    public void onRefresh() {
        // Keeps DONE content on screen during a reload instead of switching back to the loading
        // item.
        if (mLoadStateItem.getContent() != LoadStateItem.LoadState.DONE) {
            mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        }
        // Re-adds the load-state item if the list was emptied, so the loading item is back in
        // view.
        if (FP.empty(mLineItems)) {
            mLineItems.add(mLoadStateItem);
        }
        mRecommendFragment.notifyDataSetChanged();
    }
}
