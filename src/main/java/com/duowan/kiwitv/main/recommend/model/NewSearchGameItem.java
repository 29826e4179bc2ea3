/*
 * Row model for a list of SSGameInfo under type 117, keeping the line argument in package-visible
 * mLine beside a MAX_COLUMN of 6.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.SSGameInfo;

import java.util.List;

public class NewSearchGameItem extends AbstractLineItem<List<SSGameInfo>> {
	public static final int MAX_COLUMN = 6;
	int mLine;
	public NewSearchGameItem(int line,@NonNull List<SSGameInfo> content) {
		super(117, content);
		this.mLine = line;
	}

}
