/*
 * Binds a title row with an optional icon. A resource id other than -1 takes priority; otherwise a
 * URL that is not empty is loaded through ImageUtils; with neither, the icon is set GONE. Padding
 * comes from the item's left and top values.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SubscribeTitleItem;

public class SubscribeTitleBindStrategy extends BindStrategy<TitleViewHolder, SubscribeTitleItem> {
    @Override
    public void bindViewHolder(RecyclerView holder, TitleViewHolder titleViewHolder, int i, SubscribeTitleItem titleItem){
        // A null URL and an empty URL both count as no URL.
        if (titleItem.mResId == -1 && (titleItem.mUrl == null || titleItem.mUrl.equals(""))){
            titleViewHolder.mIconIv.setVisibility(View.GONE);
        }else {
            titleViewHolder.mIconIv.setVisibility(View.VISIBLE);
            if(titleItem.mResId != -1) {
                titleViewHolder.mIconIv.setImageResource(titleItem.mResId);
            } else if(titleItem.mUrl != null){
                ImageUtils.displayFixedSizeCover(titleViewHolder.mIconIv, titleItem.mUrl);
            }
        }
        titleViewHolder.mTitleTv.setText(titleItem.getContent());
        // Right and bottom padding are always reset to zero here.
        titleViewHolder.itemView.setPadding(titleItem.mPaddingLeft, titleItem.mPaddingTop, 0, 0);
    }
}
