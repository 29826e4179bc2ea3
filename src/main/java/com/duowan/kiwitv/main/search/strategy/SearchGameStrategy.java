/*
 * Fills up to six game slots from a list of game results, using the same logic as the streamer
 * grid. Every slot is hidden and the more view removed, then slots are filled in order, and the
 * sixth slot gives way to the more view when there are more than six games. Each shown slot opens
 * its game's category detail. The holder's list must hold at least six slots.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchGameHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchGameStrategy extends BindStrategy<SearchGameHolder, NewSearchGameItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchGameHolder holder, int position, NewSearchGameItem item) {
        final List<SSGameInfo> list = item.getContent();

        for (int i = 0; i < 6; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        // Worked: 4 games fill slots 0 to 3 and leave 4 and 5 INVISIBLE; 8 games fill slots 0 to
        // 4, then slot 5 goes GONE and the more view shows before the method returns.
        for (int i = 0; i < list.size() && i < 6; i++) {
            if (i == 5 && list.size() > 6) {
                holder.list.get(5).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                return;
            }
            SearchGameHolder.SearchGameItemHolder viewHolder = holder.list.get(i);
            // Declared final inside the loop so each slot's listener captures its own game.
            final SSGameInfo gameInfo = list.get(i);
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "游戏");
                    ActivityNavigation.toCategoryDetail(holder.getActivity(), gameInfo);
                }
            });
            viewHolder.mTitle.setText(gameInfo.sGameName);
            viewHolder.mImageView.display(gameInfo.sImgUrl);
        }
    }
}
