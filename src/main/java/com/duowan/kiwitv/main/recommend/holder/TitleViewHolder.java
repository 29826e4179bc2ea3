/*
 * Holds only an icon and a title; view types 104, 126, 132 and 133 share this holder and
 * huya_title_layout.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;

@HolderDictionary(type = {104, 126, 132, 133}, resourceId = R.layout.huya_title_layout, dictHostClass = RecommendViewHolderFactory.class)
public class TitleViewHolder extends RecommendViewHolder {
    // Both views are looked up in the constructor and are public so a binder can set them
    // directly.
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;

    public TitleViewHolder(View itemView) {
        super(itemView);
        mIconIv = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
    }
}
