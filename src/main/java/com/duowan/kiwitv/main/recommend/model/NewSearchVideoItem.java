package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MomentInfo;

import java.util.List;

public class NewSearchVideoItem extends AbstractLineItem<List<MomentInfo>> {
	int mLine;
	/**
	 * Always type 120: one search result row of videos.
	 */
	public NewSearchVideoItem(int line, @NonNull List<MomentInfo> content) {
		super(120, content);
		this.mLine = line;
	}
}
