/*
 * Binds the large streamer card: avatar, name, optional recommendation text, live badge, fan count
 * and a status line, plus a strip of up to five recent videos when the presenter has moments. The
 * status line shows the current game when live, and otherwise the recent live time and the last
 * game played. The enter button opens the live room, while each video slot and the more view open
 * the video page. The code expects holder.mList to have at least five entries and
 * vPresenterMoments to be non-null.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchBigAnthorItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchBigAnthorHolder;
import com.duowan.kiwitv.main.search.util.SearchHelper;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.ArrayList;

public class SearchBigAnthorStrategy extends BindStrategy<SearchBigAnthorHolder, NewSearchBigAnthorItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchBigAnthorHolder holder, int position, NewSearchBigAnthorItem item) {
        final SSPresenterInfo presenterInfo = item.getContent().tPresenterInfo;

        holder.anthorCover.display(presenterInfo.sAvatarUrl);
        holder.anthorName.setText(presenterInfo.sNickName);
        String content = presenterInfo.sRecommendedText;
        // Null or empty recommendation text hides both the decoration image and the text, so the
        // two are always shown or hidden together.
        if (content == null || content.equals("")) {
            holder.mDecorImage.setVisibility(View.GONE);
            holder.anthorContent.setVisibility(View.GONE);
        } else {
            holder.mDecorImage.setVisibility(View.VISIBLE);
            holder.anthorContent.setVisibility(View.VISIBLE);
            holder.anthorContent.setText(content);
        }
        // Unlike the small cards, the badge goes GONE rather than INVISIBLE when the presenter is
        // offline, so it gives up its space.
        if (presenterInfo.bLive) {
            holder.livingCoverBg.setVisibility(View.VISIBLE);
            holder.livingCover.setVisibility(View.VISIBLE);
            holder.livingCover.playAnimation();
        } else {
            holder.livingCoverBg.setVisibility(View.GONE);
            holder.livingCover.setVisibility(View.GONE);
            holder.livingCover.cancelAnimation();
        }
        long fans = presenterInfo.lSubscribe;
        // This card formats fans with SearchHelper.formatWithCHNUnit rather than
        // NumberUtil.getNum, and its label uses an ASCII colon.
        holder.anthorFans.setText("粉丝数:" + SearchHelper.formatWithCHNUnit(fans));
        boolean isLiving = presenterInfo.bLive;
        // Both branches overwrite the status text, so a reused card never keeps the previous
        // presenter's line.
        if (isLiving) {
            holder.anthorState.setText(presenterInfo.sGameName);
        } else {
            // The offline line joins the formatted iRecLiveTime, a fixed phrase meaning "went
            // live", and sRecGameName.
            holder.anthorState.setText(SearchHelper.getRecentLiveTime(presenterInfo.iRecLiveTime)+" 直播了 "+presenterInfo.sRecGameName);
        }
        holder.anthorEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/all", "主播大卡片");
                // The enter button always passes true as the live flag, whatever bLive holds.
                ActivityNavigation.toLiveRoom(holder.getActivity(), presenterInfo.lPresenterId, true);
            }
        });
        final ArrayList<MomentInfo> momentInfos = item.getContent().vPresenterMoments;
        // With at least one moment the video strip replaces mWrapper; with none, mWrapper shows
        // and the strip is removed.
        if (momentInfos.size() > 0) {//显示视频列表
            holder.mWrapper.setVisibility(View.GONE);
            holder.mVideos.setVisibility(View.VISIBLE);
            // This is the same reset as the grid binders: all five slots hidden and the more view
            // removed before filling.
            for (int i = 0; i < 5; i++) {
                holder.mList.get(i).itemView.setVisibility(View.INVISIBLE);
            }
            holder.mMoreView.setVisibility(View.GONE);
            // Worked: 2 moments fill slots 0 and 1; 5 fill all slots; 6 or more fill slots 0 to 3,
            // then at i == 4 slot 4 goes GONE and the more view shows. The loop uses break rather
            // than return, so the more view's listener below is still set.
            for (int i = 0; i < 5 && i < momentInfos.size(); i++) {
                if (i == 4 && momentInfos.size() > 5) {
                    holder.mList.get(4).itemView.setVisibility(View.GONE);
                    holder.mMoreView.setVisibility(View.VISIBLE);
                    break;
                }
                // The loop index is copied into a final local so the listener can capture it;
                // momentInfos is read at click time.
                final int finalIndex = i;
                SearchBigAnthorHolder.SearchBigAnthorItemHolder viewHolder = holder.mList.get(i);
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Report.event("click/search/results/all", "主播大卡片");
                        ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfos.get(finalIndex).tVideoInfo.lVid, "视频播放页", "搜索结果");
                    }
                });
                viewHolder.mImage.display(momentInfos.get(i).tVideoInfo.sVideoCover);
                viewHolder.mTime.setText(momentInfos.get(i).tVideoInfo.sVideoDuration);
                viewHolder.mTitle.setText(momentInfos.get(i).tVideoInfo.sVideoTitle);
            }
            // This listener is set whenever moments exist, though the view is visible only past
            // five moments; it opens the first moment's video.
            holder.mMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.event("click/search/results/all", "主播大卡片");
                    ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfos.get(0).tVideoInfo.lVid, "视频播放页", "搜索结果");
                }
            });
        } else {
            holder.mWrapper.setVisibility(View.VISIBLE);
            holder.mVideos.setVisibility(View.GONE);
        }
    }
}
