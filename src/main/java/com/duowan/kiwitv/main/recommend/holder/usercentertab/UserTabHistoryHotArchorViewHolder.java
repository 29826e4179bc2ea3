/*
 * Row holder that wraps five child views of user_center_tab_histrory_empty_layout,
 * hot_archor_item1 to hot_archor_item5, in SearchResultHolder instances for index-based binding;
 * it is listed with RecommendViewHolderFactory under type 137.
 */
package com.duowan.kiwitv.main.recommend.holder.usercentertab;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.user_center_tab_histrory_empty_layout, type = {137})
public class UserTabHistoryHotArchorViewHolder extends RecommendViewHolder{
	// Five slots, against six in MainHistoryHotArchorViewHolder; this holder looks up only
	// hot_archor_item1 to hot_archor_item5, and each index is filled by hand below.
	public static final int MAX_ROW_ITEM_COUNT = 5;
	public UserTabHistoryHotArchorViewHolder(View itemView) {
		super(itemView);
		mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];
		mItemHolders[0] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item1));
		mItemHolders[1] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item2));
		mItemHolders[2] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item3));
		mItemHolders[3] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item4));
		mItemHolders[4] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item5));
	}
	public SearchResultHolder[] mItemHolders;
}
