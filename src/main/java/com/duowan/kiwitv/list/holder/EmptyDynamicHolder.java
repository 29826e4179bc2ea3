/*
 * Placeholder row that inflates a blank item layout and only takes up space in debuggable builds,
 * where it prints the bound item as text; in release builds it collapses to zero height.
 */
package com.duowan.kiwitv.list.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.DensityUtil;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.list.IDynamicItem;
import com.duowan.kiwitv.list.TVBaseDynamicViewHolder;

public class EmptyDynamicHolder extends TVBaseDynamicViewHolder {
    public EmptyDynamicHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.blank_view_item, parent, false));
    }

    @Override
    public int getItemHeight() {
        // For example, 240 dip is 480 px at density 2, while a non-debuggable build returns 0 so
        // the row takes no space.
        return ArkValue.debuggable() ? DensityUtil.dip2px(itemView.getContext(), 240) : 0;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void refreshHolder(IDynamicItem data) {
        // The cast is guarded because the inflated root may not be a TextView; in that case the
        // data is simply not shown.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(data.toString());
        }
    }
}
