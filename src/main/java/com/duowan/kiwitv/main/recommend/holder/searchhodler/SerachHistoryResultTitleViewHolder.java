/*
 * Row holder for layout huya_search_history_result_layout, listed under type 113, that looks up
 * the title TextView and the search_history_delete view once, so binding code can reach both
 * directly.
 */
package com.duowan.kiwitv.main.recommend.holder.searchhodler;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_search_history_result_layout, type = {113})
public class SerachHistoryResultTitleViewHolder extends RecommendViewHolder{

	public SerachHistoryResultTitleViewHolder(View itemView) {
		super(itemView);
        mTitleTv=(TextView) itemView.findViewById(R.id.history_title_tv);
        // Kept as a plain View, so any view type works for this id.
        mDeletView = itemView.findViewById(R.id.search_history_delete);
	}
    public TextView mTitleTv;
    public View mDeletView;

}
