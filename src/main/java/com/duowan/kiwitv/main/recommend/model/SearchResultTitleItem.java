package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

public class SearchResultTitleItem extends AbstractLineItem<String> {
	/**
	 * Which section the title heads; it selects the padding.
	 */
	public int mType;

	public SearchResultTitleItem(@NonNull String title, int type) {
		super(112, title);
		mType = type;
	}
}
