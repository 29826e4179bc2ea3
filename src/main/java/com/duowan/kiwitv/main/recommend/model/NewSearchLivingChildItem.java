/*
 * Row model that wraps one LiveChannelInfo under the fixed type code 124.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.LiveChannelInfo;

public class NewSearchLivingChildItem extends AbstractLineItem<LiveChannelInfo> {

	
	public NewSearchLivingChildItem(@NonNull LiveChannelInfo content) {
		super(124, content);
	}
}
