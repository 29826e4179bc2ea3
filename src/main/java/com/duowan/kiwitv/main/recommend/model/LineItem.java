/*
 * Holds one row of a recommendation list: a fixed row type, replaceable content and an optional
 * click listener. An adapter gets the view type from getItemViewType, then calls bindViewHolder,
 * which checks the holder class against the row type and hands this item to the subclass's bind
 * strategy.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.kiwitv.main.recommend.ListLineItemType;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;

public abstract class LineItem<T> {
    @NonNull
    protected final ListLineItemType mLineViewType;
    @NonNull
    protected T mContent;

    /**
     * Subclasses supply the strategy; it is fetched on every bind.
     */
    protected abstract BindStrategy getBindStrategy();
    @Nullable
    protected View.OnClickListener mOnClickListener;

    public LineItem(@NonNull ListLineItemType lineViewType, @NonNull T content) {
        mLineViewType = lineViewType;
        mContent = content;
    }

    @NonNull
    public T getContent() {
        return mContent;
    }

    public void setContent(@NonNull T content) {
        mContent = content;
    }

    @NonNull
    public ListLineItemType getLineViewType() {
        return mLineViewType;
    }

    public int getItemViewType() {
        // Rows whose types share a view item get the same view type.
        return ListViewContext.getViewType(mLineViewType.mViewItem);
    }

    public void bindViewHolder(RecyclerView recyclerView, RecommendViewHolder holder, int position) {
        // After reporting a mismatch, binding still runs whenever crashIfDebug returns.
        if (!mLineViewType.mViewItem.getHolderClass().isInstance(holder)) {
            ArkUtils.crashIfDebug("holder and type is not match! ");
        }
        getBindStrategy().bindViewHolder(recyclerView, holder, position, this);
    }

    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void itemClick(View view) {

    }
}
