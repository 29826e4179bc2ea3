/*
 * Splits a subscribed row without live rooms, view type 102, into six SubscribeNoLivingHolder
 * cells taken from item1 to item6.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 102, resourceId = R.layout.subscribe_no_living_layout, dictHostClass = RecommendViewHolderFactory.class)
public class SubscribeNoLivingViewHolder extends RecommendViewHolder {

    /**
     * Sets the array length; the constructor fills exactly indices 0 to 5, so the two must change
     * together or slots stay null or the array overflows.
     */
    public static final int MAX_ROW_ITEM_COUNT = 6;

    /**
     * Index i holds the cell for item(i+1); a missing id in the layout gives a cell wrapping a
     * null view.
     */
    public SubscribeNoLivingHolder[] mItemHolders = new SubscribeNoLivingHolder[MAX_ROW_ITEM_COUNT];

    public SubscribeNoLivingViewHolder(View itemView) {
        super(itemView);

        mItemHolders[0] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item1));
        mItemHolders[1] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item2));
        mItemHolders[2] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item3));
        mItemHolders[3] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item4));
        mItemHolders[4] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item5));
        mItemHolders[5] = new SubscribeNoLivingHolder(itemView.findViewById(R.id.item6));
    }

}
