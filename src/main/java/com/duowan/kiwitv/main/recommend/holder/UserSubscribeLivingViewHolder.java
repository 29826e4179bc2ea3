/*
 * Splits a user subscribed-living row, view type 105, into three SubscribeLivingHolder cells built
 * from subscribe_living_item1 to subscribe_living_item3.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 105, resourceId = R.layout.user_subscribe_living_layout, dictHostClass = RecommendViewHolderFactory.class)
public class UserSubscribeLivingViewHolder extends RecommendViewHolder {

    /**
     * Three cells here against four in SubscribeLivingViewHolder; the array size and the three
     * constructor assignments must stay in step.
     */
    public static final int MAX_ROW_ITEM_COUNT = 3;

    /**
     * Index i holds the cell for subscribe_living_item(i+1).
     */
    public SubscribeLivingHolder[] mItemHolders = new SubscribeLivingHolder[MAX_ROW_ITEM_COUNT];

    public UserSubscribeLivingViewHolder(View itemView) {
        super(itemView);

        mItemHolders[0] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item1));
        mItemHolders[1] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item2));
        mItemHolders[2] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item3));
    }

}
