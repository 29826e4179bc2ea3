package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;
import com.duowan.HUYA.TVListItem;
import java.util.List;

public class UserLivingSubscribeItem extends AbstractLineItem<List<TVListItem>> {

	/**
	 * Type 105: the user centre row of live subscriptions.
	 */
	public UserLivingSubscribeItem(@NonNull List<TVListItem> content) {
		super(105, content);
	}
}
