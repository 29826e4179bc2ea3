/*
 * Row model that wraps one SSGameInfo under the fixed type code 122.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.SSGameInfo;

public class NewSearchGameChildItem extends AbstractLineItem<SSGameInfo> {

	
	public NewSearchGameChildItem(@NonNull SSGameInfo content) {
		super(122, content);
	}
}
