/*
 * Row holder for layout huya_search_result_title_layout, listed with RecommendViewHolderFactory
 * under type 112, that looks up one TextView through the id history_title_tv, the same id the
 * history title holders use, and exposes it for binding.
 */
package com.duowan.kiwitv.main.recommend.holder.searchhodler;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_result_title_layout, type = {112})
public class SerachResultTitleViewHolder extends RecommendViewHolder{

	public SerachResultTitleViewHolder(View itemView) {
		super(itemView);
        mTitleTv=(TextView) itemView.findViewById(R.id.history_title_tv);
	}
    public TextView mTitleTv;

}
