/*
 * Holds loaded data back until the fragment is visible. When isVisibleToUser() or a pending force
 * flag allows, endRefresh renders at once through updateView and onFlushDataToView; otherwise it
 * caches the result. Becoming visible flushes that cache. If no data has arrived yet, it sets the
 * flag so the next endRefresh renders immediately.
 */
package com.duowan.base.app;

public abstract class LazyLoadingFragment<T> extends BaseFragment {
    protected T mCachedData;
    protected boolean mCachedRefreshType;
    private boolean mNeedRefreshForce = false;

    protected abstract void updateView(T result, boolean isReplaceAll);

    protected void endRefresh(T result, boolean isReplaceAll) {
        if (needFlushDataImmediately()) {
            mNeedRefreshForce = false;
            updateView(result, isReplaceAll);
            onFlushDataToView(isReplaceAll);
        } else {
            mCachedData = result;
            mCachedRefreshType = isReplaceAll;
        }
    }

    protected void checkFlushData() {
        if (mCachedData != null) {
            updateView(mCachedData, mCachedRefreshType);
            mCachedData = null;
            onFlushDataToView(mCachedRefreshType);
        } else {
            //此处数据未请求来
            mNeedRefreshForce = true;
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        checkFlushData();
    }

    protected boolean needFlushDataImmediately() {
        return isVisibleToUser() || mNeedRefreshForce;
    }

    protected void onFlushDataToView(boolean isReplaceAll) {

    }
}
