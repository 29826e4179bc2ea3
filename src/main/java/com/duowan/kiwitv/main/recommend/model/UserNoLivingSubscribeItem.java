package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;
import com.duowan.HUYA.SubscriberStat;
import java.util.List;

public class UserNoLivingSubscribeItem extends AbstractLineItem<List<SubscriberStat>> {

	/**
	 * Type 106: the user centre row of subscriptions not live.
	 */
	public UserNoLivingSubscribeItem(@NonNull List<SubscriberStat> content) {
		super(106, content);
	}
}
