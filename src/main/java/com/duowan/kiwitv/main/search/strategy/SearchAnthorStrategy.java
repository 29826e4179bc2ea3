/*
 * Fills a grid of up to six streamer slots from a list of presenter results, with a "more" view
 * when the list exceeds six. Every slot is first hidden and the more view removed, then slots are
 * filled in order. Each shown slot gets a click handler, live badge, name, avatar and fan count,
 * the same as the single-item streamer binder. The holder's list must hold at least six slot
 * holders.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchAnthorHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class SearchAnthorStrategy extends BindStrategy<SearchAnthorHolder, NewSearchAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchAnthorHolder holder, int position, NewSearchAnthorItem item) {
        final List<MPresenterInfo> list = item.getContent();

        // Resets a reused holder that may still show slots from an earlier, longer list; slots
        // past the end of this list stay INVISIBLE so the grid keeps its shape.
        for (int i = 0; i < 6; i++) {
            holder.list.get(i).itemView.setVisibility(View.INVISIBLE);
        }
        holder.mMoreView.setVisibility(View.GONE);
        // Worked: 3 results fill slots 0 to 2; exactly 6 fill all six; 7 or more fill slots 0 to
        // 4, and then at i == 5 slot 5 is removed and the more view takes its place.
        for (int i = 0; i < list.size() && i < 6; i++) {
            if (i == 5 && list.size() > 6) {
                holder.list.get(5).itemView.setVisibility(View.GONE);
                holder.mMoreView.setVisibility(View.VISIBLE);
                // Returning here stops the fill, so no sixth result is bound when the more view is
                // shown.
                return;
            }
            SearchAnthorHolder.SearchAnthorItemHolder viewHolder = holder.list.get(i);
            viewHolder.itemView.setVisibility(View.VISIBLE);
            final SSPresenterInfo presenterInfo = list.get(i).tPresenterInfo;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The all-results event is tagged with the streamer category label, unlike the
                    // child binder's anchor-specific event.
                    Report.event("click/search/results/all", "主播");
                    ActivityNavigation.toLiveRoom(holder.getActivity(), presenterInfo.lPresenterId, presenterInfo.bLive);
                }
            });
            if (presenterInfo.bLive) {
                viewHolder.mLivingStateBg.setVisibility(View.VISIBLE);
                viewHolder.mLivingState.setVisibility(View.VISIBLE);
                viewHolder.mLivingState.playAnimation();
            } else {
                viewHolder.mLivingStateBg.setVisibility(View.INVISIBLE);
                viewHolder.mLivingState.setVisibility(View.INVISIBLE);
                viewHolder.mLivingState.cancelAnimation();
            }
            viewHolder.mTitle.setText(presenterInfo.sNickName);
            viewHolder.mImageView.display(presenterInfo.sAvatarUrl);
            viewHolder.mFans.setText("粉丝数：" + NumberUtil.getNum(presenterInfo.lSubscribe));
        }
    }
}
