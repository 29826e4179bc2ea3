/*
 * Binds the empty-history title row by setting the holder's title view to the item's content text;
 * nothing else changes on bind.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryEmptyResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.UserTabHistoryEmptyTitleItem;

public class UserTabHistoryEmptyTitleBindStrategy extends BindStrategy<UserTabHistoryEmptyResultTitleViewHolder, UserTabHistoryEmptyTitleItem> {
    @Override
    public void bindViewHolder(RecyclerView rv, UserTabHistoryEmptyResultTitleViewHolder holder, int position, UserTabHistoryEmptyTitleItem item) {
        holder.mTitleTv.setText(item.getContent());
    }
}
