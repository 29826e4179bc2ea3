/*
 * Splits a user subscribed row without live rooms, view type 106, into five
 * SubscribeNoLivingHolder cells built from item1 to item5.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 106, resourceId = R.layout.user_subscribe_no_living_layout, dictHostClass = RecommendViewHolderFactory.class)
public class UserSubscribeNoLivingViewHolder extends RecommendViewHolder {

    /**
     * Five cells here against six in SubscribeNoLivingViewHolder; the array size and the five
     * constructor assignments must stay in step, or slots stay null or the array overflows.
     */
    public static final int MAX_ROW_ITEM_COUNT = 5;

    /**
     * Index i holds the cell for item(i+1).
     */
    public SubscribeNoLivingHolder[] mItemHolders = new SubscribeNoLivingHolder[MAX_ROW_ITEM_COUNT];

    public UserSubscribeNoLivingViewHolder(View itemView) {
        super(itemView);

        mItemHolders[0] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item1));
        mItemHolders[1] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item2));
        mItemHolders[2] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item3));
        mItemHolders[3] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item4));
        mItemHolders[4] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item5));
    }

}
