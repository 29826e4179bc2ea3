package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MomentInfo;

public class NewSearchVideoChildItem extends AbstractLineItem<MomentInfo> {

	/**
	 * Always view type 125, holding a single video.
	 */
	public NewSearchVideoChildItem(@NonNull MomentInfo content) {
		super(125, content);
	}
}
