/*
 * Holder for view type 109. It finds the search, back-to-top and more-live views in
 * common_list_view_item so that callers can attach actions to them.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

/**
 * The layout is shared with CommonViewHolder (type 107); only the looked-up views differ.
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.common_list_view_item, type = 109)
public class BottomViewHolder extends RecommendViewHolder {
    public View mSearchLayout;
    public View mBackTopLayout;
    public View mMoreLive;

    public BottomViewHolder(View itemView) {
        super(itemView);
        mSearchLayout = itemView.findViewById(R.id.bottom_search_layout);
        mBackTopLayout = itemView.findViewById(R.id.bottom_back_layout);
        mMoreLive = itemView.findViewById(R.id.bottom_more_live);
    }
}
