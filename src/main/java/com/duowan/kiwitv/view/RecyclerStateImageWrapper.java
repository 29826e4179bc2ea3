/*
 * Wraps a TvImageView so that image loads wait until a RecyclerView has stopped scrolling. display
 * only records the URL. tryDisplay forwards it to the wrapped view when a URL is set and an
 * attached RecyclerView is idle, and the scroll listener retries each time scrolling settles.
 * Nothing loads until attach2RecyclerView has been called with a host.
 */
package com.duowan.kiwitv.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.duowan.ark.util.DebugUtils;
import com.duowan.base.widget.TvImageView;

public class RecyclerStateImageWrapper extends RecyclerView.OnScrollListener implements TvImageView {

    private static final String TAG = "RecyclerStateImageWrapper";

    private final TvImageView mBase;

    private String mUrl;
    private RecyclerView mRecyclerView;

    public RecyclerStateImageWrapper(TvImageView base) {
        mBase = base;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            tryDisplay();
        }
    }

    public void attach2RecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            // Attaching while already attached is reported in debug builds, and the old listener
            // is removed before the new host is taken.
            DebugUtils.crashIfDebug("RecyclerStateImageWrapper attach recycler view receive a wrong host while current is not null %s my current host %s ", recyclerView == null ? "null" : recyclerView.toString(), mRecyclerView == null ? "null" : mRecyclerView.toString());
            mRecyclerView.removeOnScrollListener(this);
            mRecyclerView = null;
        }
        if (mRecyclerView != recyclerView && recyclerView != null) {
            mRecyclerView = recyclerView;
            mRecyclerView.addOnScrollListener(this);
            tryDisplay();
        }
    }

    public void detachFromRecyclerView(RecyclerView recyclerView) {
        // A mismatched host is reported in debug builds, but the listener is still removed from
        // the current host.
        if (recyclerView != mRecyclerView) {
            DebugUtils.crashIfDebug("RecyclerStateImageWrapper detach recycler view receive a wrong host %s my current host %s ", recyclerView == null ? "null" : recyclerView.toString(), mRecyclerView == null ? "null" : mRecyclerView.toString());
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(this);
        }
        mRecyclerView = null;
    }

    @Override
    public void display(String url) {
        mUrl = url;
        tryDisplay();
    }

    private void tryDisplay() {
        if (!TextUtils.isEmpty(mUrl) && mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // Because the URL is kept, each later transition to idle calls display again with the
            // same URL.
            mBase.display(mUrl);
        }
    }

    @Override
    public void changeSaturation(boolean saturation) {
        mBase.changeSaturation(saturation);
    }
}
