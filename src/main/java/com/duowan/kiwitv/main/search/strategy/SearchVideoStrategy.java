/*
 * Fills up to four video slots from a list of moments. Every slot is hidden and the more view
 * removed, then slots are filled in order by loadSearchResultVideoUI, and slot 3 gives way to the
 * more view when there are more than four videos. Each shown slot opens its own video. The
 * holder's list must hold at least four slots.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchVideoHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchVideoStrategy extends BindStrategy<SearchVideoHolder, NewSearchVideoItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchVideoHolder holder, int position, NewSearchVideoItem item) {
        List<MomentInfo> list = item.getContent();

        for (int i = 0; i < 4; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        // Worked: 3 videos fill slots 0 to 2 and leave slot 3 INVISIBLE; 4 fill all slots; 5 fill
        // slots 0 to 2, then slot 3 goes GONE and the more view shows.
        for (int i = 0; i < list.size() && i < 4; i++) {
            if (i == 3 && list.size() > 4) {
                holder.list.get(3).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                return;
            }
            final SearchVideoHolder.SearchVideoItemHolder viewHolder = holder.list.get(i);
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // The MomentInfo itself is captured, unlike the live grid's index, so a click uses the
            // video bound here.
            final MomentInfo info = list.get(i);
            ItemEntryUtilKt.loadSearchResultVideoUI(viewHolder, info);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "视频");
                    ActivityNavigation.toVideoRoom(holder.getActivity(), info.tVideoInfo.lVid,"视频播放页", "搜索结果");
                }
            });
        }
    }
}
