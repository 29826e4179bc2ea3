/*
 * Row model that wraps a single MPresenterInfo under the fixed type code 123.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MPresenterInfo;

public class NewSearchAnthorChildItem extends AbstractLineItem<MPresenterInfo> {

	
	public NewSearchAnthorChildItem(@NonNull MPresenterInfo content) {
		super(123, content);
	}
}
