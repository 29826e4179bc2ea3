package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

public class UserTabHistoryEmptyTitleItem extends AbstractLineItem<String> {

	/**
	 * Type 139: the title shown when the user centre history is empty.
	 */
	public UserTabHistoryEmptyTitleItem(@NonNull String content) {
		super(139, content);
	}
}
