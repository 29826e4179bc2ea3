/*
 * Holds the header icon, the title and the horizontal grid of a topic row, view type 4, using
 * huya_topic_theme_layout with the same view ids as ThemeViewHolder.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;

@HolderDictionary(type = 4, resourceId = R.layout.huya_topic_theme_layout, dictHostClass = RecommendViewHolderFactory.class)
public class TopicThemeViewHolder extends RecommendViewHolder {
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;
    public HorizontalGridView mHorizontalGridView;
    /**
     * Starts at 0 for a new holder; as a public field, any value written to it stays with the
     * holder across rebinds.
     */
    public int mLastBindPos = 0;

    public TopicThemeViewHolder(View itemView) {
        super(itemView);
        mIconIv = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
        mHorizontalGridView = (HorizontalGridView) itemView.findViewById(R.id.hot_choice_gv);
    }
}
