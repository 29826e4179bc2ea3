/*
 * Shows a title row's text and, only when the entity carries a nonzero icon resource, its icon
 * image.
 */
package com.duowan.kiwitv.list.binding;

import android.view.View;

import com.duowan.annotation.BindingDictionary;
import com.duowan.kiwitv.entity.TitleEntity;
import com.duowan.kiwitv.list.ItemViewHolderFactory;
import com.duowan.kiwitv.list.TVItemHolderBinding;
import com.duowan.kiwitv.list.holder.TitleViewHolder;
import com.duowan.kiwitv.list.model.TitleItem;

/**
 * Title View Bind data
 */
@BindingDictionary(dictHostClass = ItemViewHolderFactory.class,
        holder = TitleViewHolder.class,
        model = TitleItem.class)

public class TitleBinding implements TVItemHolderBinding<TitleViewHolder, TitleItem> {
    @Override
    public void bindData2Holder(TitleViewHolder holder, TitleItem item) {
        TitleEntity entity = item.mData;
        // Zero means no icon, so the view is set to GONE and takes no space. Any other value is
        // used as an image resource id, and VISIBLE is set explicitly to undo a GONE left by an
        // earlier bind of the same holder.
        if (entity.mIcon == 0) {
            holder.mIcon.setVisibility(View.GONE);
        } else {
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mIcon.setActualImageResource(entity.mIcon);
        }
        holder.mTitle.setText(entity.mTitle);
    }
}
