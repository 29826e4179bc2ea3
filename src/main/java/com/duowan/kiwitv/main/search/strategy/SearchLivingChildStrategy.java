/*
 * Binds one live-channel search result. The holder is made visible, a click logs the live-result
 * event and opens the room of lPresenterUid, and ItemEntryUtilKt.loadSearchResultLivingUI fills
 * the rest of the UI.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchLivingChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchLivingHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchLivingChildStrategy extends BindStrategy<SearchLivingHolder.SearchLivingItemHolder, NewSearchLivingChildItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchLivingHolder.SearchLivingItemHolder holder, int position, NewSearchLivingChildItem item) {
        final LiveChannelInfo channelInfo = item.getContent();

        // This is set VISIBLE on every bind because the grid binder sets holders of this same type
        // to INVISIBLE or GONE.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/live");
                // The live flag passed here is always true.
                ActivityNavigation.toLiveRoom(holder.getActivity(), channelInfo.lPresenterUid, true);
            }
        });
        ItemEntryUtilKt.loadSearchResultLivingUI(holder, channelInfo);
    }
}
