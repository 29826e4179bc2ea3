/*
 * Row holder that wraps six child views of the main_histrory_empty layout, hot_archor_item1 to
 * hot_archor_item6, each in its own SearchResultHolder, so binding code can fill them by index; it
 * is listed with RecommendViewHolderFactory under type 134.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.main_histrory_empty_layout, type = {134})
public class MainHistoryHotArchorViewHolder extends RecommendViewHolder{
	// Sets the length of mItemHolders; the constructor fills indexes 0 to 5 by hand, so changing
	// this value also needs matching findViewById lines.
	public static final int MAX_ROW_ITEM_COUNT = 6;
	public MainHistoryHotArchorViewHolder(View itemView) {
		super(itemView);
		mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];
		mItemHolders[0] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item1));
		mItemHolders[1] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item2));
		mItemHolders[2] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item3));
		mItemHolders[3] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item4));
		mItemHolders[4] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item5));
		mItemHolders[5] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item6));
	}
	public SearchResultHolder[] mItemHolders;
}
