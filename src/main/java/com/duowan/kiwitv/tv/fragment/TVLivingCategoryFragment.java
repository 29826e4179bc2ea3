/*
 * Shows a three-column, paged grid of live entries for one tag, taken from the "living_tag"
 * argument, with the section fixed at 0. onRefresh sets the page to 0 before posting a
 * CategoryProtocol.Request of 30 items through ActivityTracker, and onLoadMore posts the same
 * request for the current page. Results return through the subscribed onLivingCategoryResult into
 * handleResult. isCurrentResponse matches them by tag id, so results for other tags are rejected.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.kiwitv.tv.present.LivingCategoryPresenter;

import java.util.LinkedList;
import java.util.List;

import ryxq.ActivityTracker;
import com.duowan.kiwitv.base.BasePresenter;
import ryxq.CategoryProtocol;
import ryxq.GameProtocol;
import ryxq.Subscribe;
import ryxq.TVLivingCategoryPresenter;

public class TVLivingCategoryFragment extends TVBaseLivingLoadMoreFragment {

    private final int COLOUM_NUMBER = 3;
    private final int PAGE_SIZE = 30;

    private final List<GameLiveInfo> mCacheGameInfos = new LinkedList<GameLiveInfo>();

    public LivingCategoryPresenter mCategoryPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return new TVLivingCategoryPresenter(this);
    }

    @Override
    void onLoadMore() {
        int tagId = getTagId();
        // Section is always 0 here, so the tag is the only value that differs between instances.
        CategoryProtocol.Request req = new CategoryProtocol.Request(0, tagId, getCurPage());
        req.pageSize = PAGE_SIZE;
        ActivityTracker.post(req);
    }

    @Override
    void onRefresh() {
        int tagId = getTagId();
        // Resetting before building the request makes refresh always fetch the first page.
        setCurPage(0);
        CategoryProtocol.Request req = new CategoryProtocol.Request(0, tagId, getCurPage());
        req.pageSize = PAGE_SIZE;
        ActivityTracker.post(req);
    }

    @Override
    boolean hasMoreData() {
        // Always true, regardless of how many items the last page held.
        return true;
    }

    private boolean isGridViewHasData() {
        return isArrayObjectEmpty();
    }

    @Override
    protected int getColomnNum() {
        return COLOUM_NUMBER;
    }

    private int getTagId() {
        Bundle bundle = getArguments();
        int tagId = 0;
        if (bundle != null) {
            // A missing bundle or key falls back to tag 0.
            tagId = bundle.getInt("living_tag", 0);
        }
        return tagId;
    }


    @Override
	public void onResume() {
		super.onResume();
	}

	@Subscribe
    public void onLivingCategoryResult(final GameProtocol.GameListResult response) {
        handleResult(response);
    }

    @Override
    protected boolean isCurrentResponse(final GameProtocol.GameListResult response) {
        // Matches on tag id alone, the only request field this fragment varies.
        return response.info.tagId == getTagId();
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

}
