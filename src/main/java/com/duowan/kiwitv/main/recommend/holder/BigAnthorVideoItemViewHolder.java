/*
 * Caches the cover, time and title views of one item. It extends RecyclerView.ViewHolder directly,
 * not RecommendViewHolder, so it has no entry in the holder dictionary. Its package-private fields
 * are read from within this package.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;

public class BigAnthorVideoItemViewHolder extends RecyclerView.ViewHolder {

    TvCoverImageView mImageCover;
    TextView mTimeTv;
    TextView mTitleTv;
    public BigAnthorVideoItemViewHolder(View itemView) {
        super(itemView);
        mImageCover = (TvCoverImageView)itemView.findViewById(R.id.big_anthor_item_cover);
        mTimeTv = (TextView) itemView.findViewById(R.id.big_anthor_item_time);
        mTitleTv = (TextView) itemView.findViewById(R.id.big_anthor_item_title);
    }

}
