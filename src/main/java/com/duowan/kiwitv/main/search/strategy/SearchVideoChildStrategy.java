/*
 * Binds one video search result. loadSearchResultVideoUI fills the holder from the MomentInfo, and
 * a click logs the video-result event and opens the video page for tVideoInfo.lVid.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.MomentInfo;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.NewSearchVideoChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchVideoHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchVideoChildStrategy extends BindStrategy<SearchVideoHolder.SearchVideoItemHolder, NewSearchVideoChildItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchVideoHolder.SearchVideoItemHolder holder, int position, NewSearchVideoChildItem item) {
        final MomentInfo momentInfo = item.getContent();

        ItemEntryUtilKt.loadSearchResultVideoUI(holder, momentInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/video");
                // The two trailing strings label the target page ("video playback page") and the
                // source ("search results"), the same pair the other video openers in these
                // binders pass.
                ActivityNavigation.toVideoRoom(holder.getActivity(), momentInfo.tVideoInfo.lVid, "视频播放页", "搜索结果");
            }
        });
    }
}
