package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;
import com.duowan.HUYA.SubscriberStat;
import java.util.List;

public class NoLivingSubscribeItem extends AbstractLineItem<List<SubscriberStat>> {

	/**
	 * Type 102: the subscribed presenters who are not live.
	 */
	public NoLivingSubscribeItem(@NonNull List<SubscriberStat> content) {
		super(102, content);
	}
}
