/*
 * Binds a non-focusable hint row that shows an icon and text taken from the item's RowHint.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder;
import com.duowan.kiwitv.main.recommend.model.RowHintItem;

public class RowHintItemStrategy extends BindStrategy<RowHintItemViewHolder, RowHintItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, RowHintItemViewHolder holder, int position, RowHintItem item) {
        // A non-focusable view is skipped by D-pad focus movement, so the hint row cannot be
        // selected.
        holder.itemView.setFocusable(false);
        RowHintItem.RowHint content = item.getContent();
        // The icon is set as a drawable resource id from the hint content.
        holder.mHintIcon.setImageResource(content.resIcon);
        holder.mHintText.setText(content.hint);
    }
}
