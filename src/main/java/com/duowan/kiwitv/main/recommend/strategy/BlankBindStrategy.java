package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.BlankHolder;
import com.duowan.kiwitv.main.recommend.model.BlankItem;

/**
 * The blank placeholder row shows nothing, so there is nothing to bind.
 */
public class BlankBindStrategy extends BindStrategy<BlankHolder, BlankItem> {
    @Override
    public void bindViewHolder(RecyclerView recyclerView, BlankHolder holder, int position, BlankItem item) {
    }
}
