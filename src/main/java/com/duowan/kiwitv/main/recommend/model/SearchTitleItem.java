package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

public class SearchTitleItem extends TitleItem {
	/**
	 * Always type 126: a section title of the search results.
	 */
	public SearchTitleItem(@NonNull String title, int resId) {
		super(title, resId, 126);
	}
}
