/*
 * Row model for one MPresenterInfo under type 130, keeping the line argument in package-visible
 * mLine; MAX_COLUMN is 5.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MPresenterInfo;

public class NewSearchBigAnthorItem extends AbstractLineItem<MPresenterInfo> {
	public static final int MAX_COLUMN = 5;
	int mLine;
	public NewSearchBigAnthorItem(int line,@NonNull MPresenterInfo content) {
		super(130, content);
		this.mLine = line;
	}
}
