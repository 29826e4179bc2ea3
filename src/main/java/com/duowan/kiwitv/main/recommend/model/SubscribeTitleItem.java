package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

public class SubscribeTitleItem extends TitleItem {
	/**
	 * The caller chooses the view type (132 or 133, both bound by the title holder).
	 */
	public SubscribeTitleItem(@NonNull String title, int resId, int type) {
		super(title, resId, type);
	}
}
