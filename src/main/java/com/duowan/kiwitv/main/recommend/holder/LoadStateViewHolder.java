/*
 * Looks up the views of a loading or error placeholder row once, in the constructor. The
 * HolderDictionary annotation pairs view type 100 and huya_loading_layout with
 * RecommendViewHolderFactory.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;

@HolderDictionary(type = 100, resourceId = R.layout.huya_loading_layout, dictHostClass = RecommendViewHolderFactory.class)
public class LoadStateViewHolder extends RecommendViewHolder {

    /**
     * The loading animation and the error image are separate views, and tips title, content and
     * refresh text each have their own TextView.
     */
    public LottieAnimationStateView mLoadingImage;
    public ImageView mErrorImage;
    public TextView mLoadTipsTitleTv;
    public TextView mLoadTipsContentTv;
    public TextView mLoadRefreshTv;

    public LoadStateViewHolder(View itemView) {
        super(itemView);
        mLoadingImage = (LottieAnimationStateView) itemView.findViewById(R.id.load_icon_iv);
        mErrorImage = (ImageView) itemView.findViewById(R.id.error_icon_iv);
        mLoadTipsTitleTv = (TextView) itemView.findViewById(R.id.load_tips_title_tv);
        mLoadTipsContentTv = (TextView) itemView.findViewById(R.id.load_tips_content_tv);
        mLoadRefreshTv = (TextView) itemView.findViewById(R.id.load_refresh_tv);
    }

}
