/*
 * Binds a match card with two round slots held in the mItemHolder array. Each slot is filled by
 * loadMatchUI from the matching entry of ssMatchRoundInfos, or made INVISIBLE when there is no
 * such entry. The more view opens the video page by uid. The item is captured final so the
 * listener reads the content when clicked.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchMatchItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchMatchHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchMatchStrategy extends BindStrategy<SearchMatchHolder,NewSearchMatchItem>{
    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchMatchHolder holder, int position, final NewSearchMatchItem item) {
        // Worked: one round fills slot 0 and hides slot 1; zero rounds hide both slots; three or
        // more rounds show only the first two.
        if(item.getContent().ssMatchRoundInfos.size()>=1)
        {
            ItemEntryUtilKt.loadMatchUI(holder.mItemHolder[0],item.getContent().ssMatchRoundInfos.get(0));
            holder.mItemHolder[0].itemView.setVisibility(View.VISIBLE);
        }else
        {
            holder.mItemHolder[0].itemView.setVisibility(View.INVISIBLE);
        }
        if(item.getContent().ssMatchRoundInfos.size()>=2)
        {
            ItemEntryUtilKt.loadMatchUI(holder.mItemHolder[1],item.getContent().ssMatchRoundInfos.get(1));
            holder.mItemHolder[1].itemView.setVisibility(View.VISIBLE);
        }else
        {
            holder.mItemHolder[1].itemView.setVisibility(View.INVISIBLE);
        }
        // The uid is read at click time from the first presenter of the first round; the click does
        // nothing if that round has no presenter.
        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check covers only the presenter list; ssMatchRoundInfos must still hold at
                // least one round when the view is clicked.
                if (item.getContent().ssMatchRoundInfos.get(0).vPresenter.isEmpty()) {
                    return;
                }
                long uid = item.getContent().ssMatchRoundInfos.get(0).vPresenter.get(0).lPid;
                ActivityNavigation.toVideoRoomFromUid(holder.getActivity(),uid,"视频播放页", "搜索结果");
            }
        });

    }

    public static final int TYPE_RUNNING = 0x01;
    public static final int TYPE_HISTORY = 0x02;
    public static final int TYPE_END = 0x03;
}
