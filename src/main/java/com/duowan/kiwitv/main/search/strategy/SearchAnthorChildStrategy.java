/*
 * Binds one streamer search result into a single item holder. It reads the presenter info from the
 * item, sets a click that logs an event and opens that presenter's live room, and fills the live
 * badge, nickname, fan count and avatar.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchAnthorChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchAnthorHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchAnthorChildStrategy extends BindStrategy<SearchAnthorHolder.SearchAnthorItemHolder, NewSearchAnthorChildItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchAnthorHolder.SearchAnthorItemHolder holder, int position, NewSearchAnthorChildItem item) {
        // Captured final for the click listener below; each bind replaces the listener, so a click
        // uses the presenter bound last.
        final SSPresenterInfo presenterInfo = item.getContent().tPresenterInfo;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/anchor");
                ActivityNavigation.toLiveRoom(holder.getActivity(), presenterInfo.lPresenterId, presenterInfo.bLive);
            }
        });
        // Both branches set visibility and animation because holders are reused; INVISIBLE keeps
        // the badge's space so the layout does not shift between live and offline cards.
        if (presenterInfo.bLive) {
            holder.mLivingStateBg.setVisibility(View.VISIBLE);
            holder.mLivingState.setVisibility(View.VISIBLE);
            holder.mLivingState.playAnimation();
        } else {
            holder.mLivingStateBg.setVisibility(View.INVISIBLE);
            holder.mLivingState.setVisibility(View.INVISIBLE);
            holder.mLivingState.cancelAnimation();
        }
        holder.mTitle.setText(presenterInfo.sNickName);
        // The prefix is the fan-count label, and the number is lSubscribe formatted by
        // NumberUtil.getNum.
        holder.mFans.setText("粉丝数：" + NumberUtil.getNum(presenterInfo.lSubscribe));
        holder.mImageView.display(presenterInfo.sAvatarUrl);
    }
}
