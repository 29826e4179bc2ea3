/*
 * Splits a suggested-anchor row, view type 141, into six SearchResultHolder cells built from
 * hot_word_item1 to hot_word_item6.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 141, resourceId = R.layout.layout_suggestion_acthor, dictHostClass = RecommendViewHolderFactory.class)
public class SuggestionAnchorItemViewHolder extends RecommendViewHolder {

    /**
     * The array is sized from this value and the constructor writes indices 0 to 5, so raising it
     * leaves null slots and lowering it overflows the array.
     */
    public static final int MAX_ROW_ITEM_COUNT = 6;

    /**
     * Index i holds the cell for hot_word_item(i+1), in the order they are looked up.
     */
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public SuggestionAnchorItemViewHolder(View itemView) {
        super(itemView);

        mItemHolders[0] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item1));
        mItemHolders[1] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item2));
        mItemHolders[2] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item3));
        mItemHolders[3] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item4));
        mItemHolders[4] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item5));
        mItemHolders[5] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item6));
    }

}
