/*
 * Plain data holder for one dated group of subscriptions: a date title, a list of SubscriberStat
 * entries and a list of Boolean flags, both lists starting empty.
 */
package com.duowan.kiwitv.entity;

import com.duowan.HUYA.SubscriberStat;

import java.util.ArrayList;
import java.util.List;

public class SubscribedListWithDateEntity {
    public String dateTitle;
    public List<SubscriberStat> dataList = new ArrayList();
    public List<Boolean> isSubscribed = new ArrayList();
}
