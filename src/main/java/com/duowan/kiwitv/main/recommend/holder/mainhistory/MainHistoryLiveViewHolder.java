/*
 * Row holder that wraps four child views, hot_live_item1 to hot_live_item4, in LiveViewHolder
 * instances kept in a fixed array for index-based binding; it is listed with
 * RecommendViewHolderFactory for layout main_histrory_empty_live_layout under type 136.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.main_histrory_empty_live_layout, type = {136})
public class MainHistoryLiveViewHolder extends RecommendViewHolder{

	// Array size for mItemHolders; slots 0 to 3 are filled one by one below, so the count and the
	// lookups must change together.
	public static final int MAX_ROW_ITEM_COUNT = 4;

	public MainHistoryLiveViewHolder(View itemView) {
		super(itemView);
		mItemHolders = new LiveViewHolder[MAX_ROW_ITEM_COUNT];
		mItemHolders[0] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item1));
		mItemHolders[1] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item2));
		mItemHolders[2] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item3));
		mItemHolders[3] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item4));
	}
	public LiveViewHolder[] mItemHolders;


}
