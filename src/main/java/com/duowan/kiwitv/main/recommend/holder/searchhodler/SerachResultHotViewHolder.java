/*
 * Row holder that wraps five child views, hot_word_item1 to hot_word_item5, each in a
 * SearchResultHolder kept in a fixed array for index-based binding.
 */
package com.duowan.kiwitv.main.recommend.holder.searchhodler;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;

/**
 * The same holder and layout, search_hot_word_layout, serve four type codes: 114, 115, 116 and
 * 121.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_hot_word_layout, type = {114,115,116,121})
public class SerachResultHotViewHolder extends RecommendViewHolder{
	// Must equal the number of hand-written slots below, indexes 0 to 4.
	public static final int MAX_ROW_ITEM_COUNT = 5;
	public SerachResultHotViewHolder(View itemView) {
		super(itemView);
		mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];
		mItemHolders[0] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item1));
		mItemHolders[1] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item2));
		mItemHolders[2] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item3));
		mItemHolders[3] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item4));
		mItemHolders[4] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item5));
	}
	public SearchResultHolder[] mItemHolders;
}
