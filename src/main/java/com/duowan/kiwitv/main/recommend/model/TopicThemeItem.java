package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.TVRecTheme;

public class TopicThemeItem extends AbstractLineItem<TVRecTheme> {
	/**
	 * How far the row was scrolled, restored when the holder is bound again.
	 */
	public int mHorizontalScrolled;

	public TopicThemeItem(@NonNull TVRecTheme content) {
		super(4, content);
	}
}
