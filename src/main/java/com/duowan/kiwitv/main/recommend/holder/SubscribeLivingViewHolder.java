/*
 * Splits a subscribed-living row, view type 103, into four SubscribeLivingHolder cells, one for
 * each item view in the layout.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 103, resourceId = R.layout.subscribe_living_layout, dictHostClass = RecommendViewHolderFactory.class)
public class SubscribeLivingViewHolder extends RecommendViewHolder {

    /**
     * The array size comes from this value and the constructor fills indices 0 to 3, so changing
     * it without changing the constructor leaves null slots or overflows the array.
     */
    public static final int MAX_ROW_ITEM_COUNT = 4;

    /**
     * Index i holds the cell built from subscribe_living_item(i+1).
     */
    public SubscribeLivingHolder[] mItemHolders = new SubscribeLivingHolder[MAX_ROW_ITEM_COUNT];

    public SubscribeLivingViewHolder(View itemView) {
        super(itemView);

        mItemHolders[0] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item1));
        mItemHolders[1] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item2));
        mItemHolders[2] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item3));
        mItemHolders[3] = new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item4));
    }

}
