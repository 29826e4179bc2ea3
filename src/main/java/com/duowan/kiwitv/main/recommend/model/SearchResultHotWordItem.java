package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.SearchRankWordInfo;

import java.util.List;

public class SearchResultHotWordItem extends AbstractLineItem<List<SearchRankWordInfo>> {
	public int mPaddingTop;

	/**
	 * The caller chooses the view type: hot words, history, suggestions or hot presenters.
	 */
	public SearchResultHotWordItem(@NonNull List<SearchRankWordInfo> content, int type) {
		super(type, content);
	}
}
