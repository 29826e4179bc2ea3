/*
 * Row model for a TVListItem list; the entrance argument becomes the type code, and mPaddingTop is
 * read once, in pixels, from the dph30 dimension resource.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

import java.util.List;

public class HistoryHotThemeItem extends AbstractLineItem<List<TVListItem>> {

	public int mPaddingTop;

	public HistoryHotThemeItem(@NonNull List<TVListItem> content, int entrance) {
		super(entrance, content);
		mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph30);
	}

}
