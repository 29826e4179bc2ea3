/*
 * Row model that wraps a TVListItem list and always uses type code 103.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.TVListItem;

import java.util.List;

public class LivingSubscribeItem extends AbstractLineItem<List<TVListItem>> {

	public LivingSubscribeItem(@NonNull List<TVListItem> content) {
		super(103, content);
	}
	
}
