package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.LiveChannelInfo;

import java.util.List;

public class NewSearchLivingItem extends AbstractLineItem<List<LiveChannelInfo>> {
	int mLine;
	/**
	 * Always type 119: one search result row of live rooms.
	 */
	public NewSearchLivingItem(int line, @NonNull List<LiveChannelInfo> content) {
		super(119, content);
		this.mLine = line;
	}
}
