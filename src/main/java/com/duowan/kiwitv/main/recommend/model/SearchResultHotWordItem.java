package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

import java.util.List;

public class SearchResultHotWordItem extends AbstractLineItem<List<SearchRankWordInfo>> {
	/**
	 * Top padding of the row on the main history page and on the user centre tab, as
	 * HistoryHotThemeItem uses on the same pages.
	 */
	public int mPaddingTop;
	public int mUserTabPaddingTop;

	/**
	 * The caller chooses the view type: hot words, history, suggestions or hot presenters.
	 */
	public SearchResultHotWordItem(@NonNull List<SearchRankWordInfo> content, int type) {
		super(type, content);
		mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
		mUserTabPaddingTop = mPaddingTop;
	}
}
