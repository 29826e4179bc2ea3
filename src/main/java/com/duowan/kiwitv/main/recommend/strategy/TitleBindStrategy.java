/*
 * Binds a generic title row. The icon uses the item's resource id when it is not -1, falls back to
 * a URL that is not empty, loaded through ImageUtils, and is set GONE when it has neither.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.TitleItem;

public class TitleBindStrategy extends BindStrategy<TitleViewHolder, TitleItem> {
    @Override
    public void bindViewHolder(RecyclerView holder, TitleViewHolder titleViewHolder, int i, TitleItem titleItem) {
        if (titleItem.mResId == -1 && (titleItem.mUrl == null || titleItem.mUrl.equals(""))) {
            titleViewHolder.mIconIv.setVisibility(View.GONE);
        } else {
            titleViewHolder.mIconIv.setVisibility(View.VISIBLE);
            // The resource id wins even when a URL is also set.
            if (titleItem.mResId != -1) {
                titleViewHolder.mIconIv.setActualImageResource(titleItem.mResId);
            } else if (titleItem.mUrl != null) {
                ImageUtils.displayFixedSizeCover(titleViewHolder.mIconIv, titleItem.mUrl);
            }
        }
        titleViewHolder.mTitleTv.setText(titleItem.getContent());
        // Left, top and bottom padding come from the item; right padding is always zero.
        titleViewHolder.itemView.setPadding(titleItem.mPaddingLeft, titleItem.mPaddingTop, 0, titleItem.mPaddingBottom);
    }

}
