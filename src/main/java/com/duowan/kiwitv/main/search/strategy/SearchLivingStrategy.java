/*
 * Fills up to four live-channel slots with the same hide-then-fill pattern as the other grids.
 * Slot 3 gives way to the more view when there are more than four channels. Each shown slot is
 * drawn by loadSearchResultLivingUI and opens the room of its lPresenterUid. The holder's list
 * must hold at least four slots.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchLivingStrategy extends BindStrategy<SearchLivingHolder, NewSearchLivingItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchLivingHolder holder, int position, NewSearchLivingItem item) {
        final List<LiveChannelInfo> list = item.getContent();

        for (int i = 0; i < 4; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        // Worked: 2 channels fill slots 0 and 1 and leave 2 and 3 INVISIBLE; 5 channels fill slots
        // 0 to 2, then slot 3 goes GONE and the more view shows.
        for (int i = 0; i < list.size() && i < 4; i++) {
            if (i == 3 && list.size() > 4) {
                holder.list.get(3).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                return;
            }
            final SearchLivingHolder.SearchLivingItemHolder viewHolder = holder.list.get(i);
            viewHolder.itemView.setVisibility(View.VISIBLE);
            ItemEntryUtilKt.loadSearchResultLivingUI(viewHolder, list.get(i));
            // The listener reads list.get(finalIndex) at click time, so the click depends on the
            // content list still holding that entry then.
            final int finalIndex = i;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "直播");
                    ActivityNavigation.toLiveRoom(holder.getActivity(), list.get(finalIndex).lPresenterUid, true);
                }
            });
        }
    }
}
