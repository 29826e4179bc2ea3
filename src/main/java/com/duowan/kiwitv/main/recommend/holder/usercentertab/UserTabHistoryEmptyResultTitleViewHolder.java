/*
 * Row holder for layout huya_user_center_history_empty_result_title_layout, listed with
 * RecommendViewHolderFactory under type 139, that finds the history_title_tv TextView once at
 * construction and exposes it as mTitleTv for binding.
 */
package com.duowan.kiwitv.main.recommend.holder.usercentertab;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_user_center_history_empty_result_title_layout, type = {139})
public class UserTabHistoryEmptyResultTitleViewHolder extends RecommendViewHolder{

	public UserTabHistoryEmptyResultTitleViewHolder(View itemView) {
		super(itemView);
        mTitleTv=(TextView) itemView.findViewById(R.id.history_title_tv);
	}

    public TextView mTitleTv;
}
