/*
 * Row holder for layout user_center_tab_histrory_empty_live_layout that wraps three child views,
 * hot_live_item1 to hot_live_item3, in LiveViewHolder instances for index-based binding.
 */
package com.duowan.kiwitv.main.recommend.holder.usercentertab;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

/**
 * Listed under two type codes, 138 and 145, both built from the same layout.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.user_center_tab_histrory_empty_live_layout, type = {138,145})
public class UserCenterTabHistoryLiveViewHolder extends RecommendViewHolder{

	// Three slots, filled by hand as indexes 0 to 2.
	public static final int MAX_ROW_ITEM_COUNT = 3;

	public UserCenterTabHistoryLiveViewHolder(View itemView) {
		super(itemView);
		mItemHolders = new LiveViewHolder[MAX_ROW_ITEM_COUNT];
		mItemHolders[0] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item1));
		mItemHolders[1] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item2));
		mItemHolders[2] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item3));
	}
	public LiveViewHolder[] mItemHolders;


}
