package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

public class SearchHistoryTitleItem extends AbstractLineItem<String> {

	/**
	 * Type 113: the title above the search history.
	 */
	public SearchHistoryTitleItem(@NonNull String content) {
		super(113, content);
	}
}
