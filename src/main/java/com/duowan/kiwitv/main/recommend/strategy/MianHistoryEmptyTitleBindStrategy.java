/*
 * Sets the title text of the empty history page from the item's string content.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryEmptyResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.MianHistoryEmptyTitleItem;

// 历史页 ，空界面，标题
public class MianHistoryEmptyTitleBindStrategy
        extends BindStrategy<MainHistoryEmptyResultTitleViewHolder, MianHistoryEmptyTitleItem> {


    @Override
    public void bindViewHolder(RecyclerView recyclerView, MainHistoryEmptyResultTitleViewHolder holder, final int position, MianHistoryEmptyTitleItem item) {
        holder.mTitleTv.setText(item.getContent());

    }
}
