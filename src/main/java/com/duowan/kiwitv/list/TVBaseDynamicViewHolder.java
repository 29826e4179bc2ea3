/*
 * Base RecyclerView holder for dynamic list items that does no binding of its own. refreshHolder
 * takes the runtime classes of this holder and of the item, asks ItemViewHolderFactory for the
 * matching binding strategy and runs it.
 */
package com.duowan.kiwitv.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.kiwitv.list.dynamic.DynamicRowAdapter;

public abstract class TVBaseDynamicViewHolder extends RecyclerView.ViewHolder implements DynamicRowAdapter.IRowItemHolder<IDynamicItem> {

    public TVBaseDynamicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshHolder(IDynamicItem data) {
        bindViewHolder(this, data);
    }

    private static <D extends IDynamicItem, T extends TVBaseDynamicViewHolder> void bindViewHolder(T holder, D data) {
        Class<T> tClass = (Class<T>) holder.getClass();
        Class<D> dClass = (Class<D>) data.getClass();
        // When no binding is registered for the pair, the strategy is null and the holder is left
        // unchanged.
        TVItemHolderBinding<T, D> bindStrategy = ItemViewHolderFactory.getBindStrategy(tClass, dClass);

        if (bindStrategy != null) {
            bindStrategy.bindData2Holder(holder, data);
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }

}
