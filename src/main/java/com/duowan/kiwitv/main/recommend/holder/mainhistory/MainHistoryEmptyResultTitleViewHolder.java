/*
 * Row holder that looks up one TextView, history_title_tv, once at construction and exposes it for
 * binding; the annotation lists it with RecommendViewHolderFactory for layout
 * huya_main_history_empty_result_title_layout and type 135.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_main_history_empty_result_title_layout, type = {135})
public class MainHistoryEmptyResultTitleViewHolder extends RecommendViewHolder{

	public MainHistoryEmptyResultTitleViewHolder(View itemView) {
		super(itemView);
        mTitleTv=(TextView) itemView.findViewById(R.id.history_title_tv);
	}

    public TextView mTitleTv;
}
