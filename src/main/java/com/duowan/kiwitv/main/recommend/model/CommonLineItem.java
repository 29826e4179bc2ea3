/*
 * Row model under type 107 holding up to four TVListItem cells, plus the entrance, theme index,
 * start index and sub type that match the arguments of OnReportListener's clickItem and clickMore.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;

import java.util.List;

public class CommonLineItem extends AbstractLineItem<List<TVListItem>> {

	public CommonLineItem(int entrance,int themeIndex, int itemStartIndex, int subType, List<TVListItem> content, OnReportListener onReportListener) {
		super(107, content);
		this.mEntrance = entrance;
		this.mItemStartIndex = itemStartIndex;
		this.mThemeIndex = themeIndex;
		this.mSubType = subType;
		this.mOnReportListener = onReportListener;
		// An empty list, or one longer than MAX_CELL_COUND such as five items, is reported through
		// ArkUtils.crashIfDebug, and the item is still built.
		if (FP.empty(content) || content.size() > MAX_CELL_COUND) {
			ArkUtils.crashIfDebug("invalid items");
		}
	}

	public static final int MAX_CELL_COUND = 4;

	public static interface OnReportListener {
		void clickItem(int entrance,int itemStart, int themeIndex, int subType, TVListItem mainInfo);

		void clickMore(int entrance,int itemStart, int themeIndex, int subType, TVListItem mainInfo);
	}

	public final int mItemStartIndex;
	public final int mThemeIndex;
	public final int mSubType;
	public OnReportListener mOnReportListener;

	@Override
	public void itemClick(View view){

	}

}
