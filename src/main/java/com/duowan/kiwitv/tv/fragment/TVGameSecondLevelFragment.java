/*
 * Shows a four-column, paged grid of live entries for one section, whose id comes from the
 * "section_index" argument. onRefresh resets the page to 0 and onLoadMore asks for the current
 * page. Both post a CategoryProtocol.Request of 20 items through ActivityTracker. Results arrive
 * in onGameSecondLevelResult and go to handleResult, and isCurrentResponse accepts only results
 * whose section id matches this fragment's.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;

import com.duowan.kiwitv.tv.present.LivingCategoryPresenter;

import ryxq.ActivityTracker;
import com.duowan.kiwitv.base.BasePresenter;
import ryxq.CategoryProtocol;
import ryxq.GameProtocol;
import ryxq.Subscribe;
import ryxq.TVGameSecondLevelPresenter;

public class TVGameSecondLevelFragment extends TVBaseLivingLoadMoreFragment {

	private final int PAGE_SIZE = 20;

	private final int COLOUM_NUMBER = 4;
	public LivingCategoryPresenter mCategoryPresenter;

	@Override
	void onLoadMore() {
		int tagId = getTagId();
		int sectionId = getSectionId();
		CategoryProtocol.Request req = new CategoryProtocol.Request(sectionId, tagId, getCurPage());
		req.pageSize = PAGE_SIZE;
		ActivityTracker.post(req);
	}

	@Override
	void onRefresh() {
		int tagId = getTagId();
		int sectionId = getSectionId();
		// The page is reset before the request is built, so a refresh always asks for page 0.
		setCurPage(0);
		CategoryProtocol.Request req = new CategoryProtocol.Request(sectionId, tagId, getCurPage());
		req.pageSize = PAGE_SIZE;
		ActivityTracker.post(req);
	}

	private int getTagId() {
		// Always 0, so requests from this fragment differ only by section.
		return 0;
	}

	protected int getSectionId() {
		Bundle bundle = getArguments();
		int sectionId = 0;
		if (bundle != null) {
			// A missing bundle or key gives section 0.
			sectionId = bundle.getInt("section_index", 0);
		}
		return sectionId;
	}

	@Override
	boolean hasMoreData() {
		// Reports more data unconditionally, whatever the last page returned.
		return true;
	}

	@Override
	protected int getColomnNum() {
		return COLOUM_NUMBER;
	}

	@Override
	protected BasePresenter createPresenter() {
		return new TVGameSecondLevelPresenter(this);
	}

	@Subscribe
	public void onGameSecondLevelResult(final GameProtocol.GameListResult response) {
		handleResult(response);
	}

	@Override
	protected boolean isCurrentResponse(final GameProtocol.GameListResult response) {
		// Compares only the section id, so a result for another section is rejected even if its
		// tag matches.
		return response.info.sectionId == getSectionId();
	}

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

}
