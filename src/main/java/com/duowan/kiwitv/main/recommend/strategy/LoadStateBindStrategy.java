/*
 * Turns a load-state item into one of four looks for a shared status view: loading, network error,
 * a custom icon/title/description/button, or hidden. The item's top padding is applied first,
 * whatever the state. One helper runs per bind, and each helper sets the visibility of every child
 * it relies on, because a recycled holder may carry the previous state's visibility.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;

public class LoadStateBindStrategy extends BindStrategy<LoadStateViewHolder, LoadStateItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, LoadStateViewHolder holder, int position, LoadStateItem item) {
        // The padding is set on every bind, including the hidden state.
        holder.itemView.setPadding(0, item.paddingTop, 0, 0);
        // Any state other than the three listed, including a finished load, falls to showDone,
        // which hides the whole row.
        switch (item.getContent()) {
            case LOADING:
                showLoading(holder);
                break;
            case ERROR:
                showError(holder, item.getOnClickListener());
                break;
            case COMMON_STYLE:
                showCommon(holder, item);
                break;
            default:
                showDone(holder);
        }
    }

    /**
     * Each part appears only when its value is set; icon 0 means no icon. itemView is always made
     * visible.
     */
    private void showCommon(LoadStateViewHolder holder, LoadStateItem item) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.GONE);
        // The button starts hidden here and is shown again below only if both a hint and a
        // listener exist.
        holder.mLoadRefreshTv.setVisibility(View.GONE);

        if (item.getIcon() != 0) {
            holder.mErrorImage.setVisibility(View.VISIBLE);
            holder.mErrorImage.setImageResource(item.getIcon());
        } else {
            holder.mErrorImage.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.mLoadTipsTitleTv.setVisibility(View.GONE);
        } else {
            holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
            holder.mLoadTipsTitleTv.setText(item.getTitle());
        }
        if (TextUtils.isEmpty(item.getDesc())) {
            holder.mLoadTipsContentTv.setVisibility(View.GONE);
        } else {
            holder.mLoadTipsContentTv.setVisibility(View.VISIBLE);
            holder.mLoadTipsContentTv.setText(item.getDesc());
        }

        // A hint without a listener, or a listener without a hint, leaves the button hidden.
        if (TextUtils.isEmpty(item.getClickHint()) || item.getOnClickListener() == null) {
            holder.mLoadRefreshTv.setVisibility(View.GONE);
        } else {
            holder.mLoadRefreshTv.setVisibility(View.VISIBLE);
            holder.mLoadRefreshTv.setText(item.getClickHint());
            holder.mLoadRefreshTv.setOnClickListener(item.getOnClickListener());
        }
    }

    private void showDone(LoadStateViewHolder holder) {
        // GONE removes the row from layout entirely, so a finished state takes no space.
        holder.itemView.setVisibility(View.GONE);
    }

    private void showLoading(LoadStateViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.VISIBLE);
        holder.mErrorImage.setVisibility(View.GONE);
        // INVISIBLE keeps the description and button space reserved, unlike GONE.
        holder.mLoadTipsContentTv.setVisibility(View.INVISIBLE);
        holder.mLoadRefreshTv.setVisibility(View.INVISIBLE);
        holder.mLoadTipsTitleTv.setText("加载中，请稍后...");
    }

    private void showError(LoadStateViewHolder holder, final View.OnClickListener onClickListener) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mErrorImage.setVisibility(View.VISIBLE);
        holder.mLoadTipsContentTv.setVisibility(View.GONE);
        // The error always uses the fixed error drawable, whatever icon the item carries.
        holder.mErrorImage.setImageResource(R.drawable.huya_load_error_icon);

        holder.mLoadRefreshTv.setVisibility(View.VISIBLE);
        holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.GONE);
        holder.mLoadTipsTitleTv.setText(R.string.network_error_hint);
        holder.mLoadRefreshTv.setText(R.string.text_refresh);
        // The listener comes straight from the item and may be null, in which case the refresh
        // button shows but does nothing.
        holder.mLoadRefreshTv.setOnClickListener(onClickListener);
    }

}
