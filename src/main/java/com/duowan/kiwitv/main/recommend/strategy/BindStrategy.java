package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

/**
 * Binds one kind of line item into its view holder; one shared instance serves every list.
 */
public abstract class BindStrategy<H, M> {
    public abstract void bindViewHolder(RecyclerView recyclerView, H holder, int position, M item);
}
