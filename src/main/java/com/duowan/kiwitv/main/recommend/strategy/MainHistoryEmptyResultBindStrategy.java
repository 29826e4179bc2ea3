/*
 * Fills a grid of up to six hot keyword cells on the empty history page and applies the item's top
 * padding to the whole row. Slots past the content size are made INVISIBLE. The holder must expose
 * at least six item holders.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryHotArchorViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

// 历史页，空界面，热门主播
public class MainHistoryEmptyResultBindStrategy
        extends BindStrategy<MainHistoryHotArchorViewHolder, SearchResultHotWordItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    private int bindCount = 0;

    @Override
    public void bindViewHolder(RecyclerView recyclerView, MainHistoryHotArchorViewHolder holder, final int position, SearchResultHotWordItem item) {

        List<SearchRankWordInfo> content = item.getContent();
        bindCount++;
        // The loop covers six slots whatever the content size; keywords past the sixth are not
        // shown.
        for (int i = 0; i < 6; i++) {
            SearchResultHolder itemHolder = holder.mItemHolders[i];
            if (i >= content.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d", i, position, content.size());
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                // Only the keyword string of each rank entry is passed to the cell's UI loader.
                final String hotWord = content.get(i).keyword;

                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadSearchResultUI(itemHolder, hotWord);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Padding is applied only for slots with content, and only when this holder's
                // top padding differs from the item's.
                if (holder.itemView.getPaddingTop() != item.mPaddingTop) {
                    // With an empty content list, this never runs, so a recycled holder keeps its
                    // previous top padding.
                    holder.itemView.setPadding(0, item.mPaddingTop, 0, 0);
                }
            }
        }


    }
}
