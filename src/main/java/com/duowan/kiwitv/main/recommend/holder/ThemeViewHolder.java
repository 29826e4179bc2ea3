/*
 * Holds the header icon, the title and the horizontal grid of a themed row; one class serves view
 * types 3, 1 and 5, all sharing huya_live_theme_layout.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;

@HolderDictionary(type = {3, 1, 5}, resourceId = R.layout.huya_live_theme_layout, dictHostClass = RecommendViewHolderFactory.class)
public class ThemeViewHolder extends RecommendViewHolder {
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;
    public HorizontalGridView mHorizontalGridView;
    // Starts at 0 for a new holder; because it is a public field on the holder, any value written
    // to it stays across rebinds.
    public int mLastBindPos = 0;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        mIconIv = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
        mHorizontalGridView = (HorizontalGridView) itemView.findViewById(R.id.hot_choice_gv);
    }
}
