/*
 * Row model for a list of MPresenterInfo under type 118 that keeps the line argument in
 * package-visible mLine; MAX_COLUMN is 6.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MPresenterInfo;

import java.util.List;

public class NewSearchAnthorItem extends AbstractLineItem<List<MPresenterInfo>> {
	public static final int MAX_COLUMN = 6;
	int mLine;
	public NewSearchAnthorItem(int line,@NonNull List<MPresenterInfo> content) {
		super(118, content);
		this.mLine = line;
	}

}
