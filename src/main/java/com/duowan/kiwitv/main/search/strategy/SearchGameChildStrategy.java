/*
 * Binds one game search result. A click logs the game-result event and opens the category detail
 * for that SSGameInfo, and the game's name and image are shown. Each bind also logs the name
 * through KLog.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.model.NewSearchGameChildItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.main.search.holder.SearchGameHolder;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchGameChildStrategy extends BindStrategy<SearchGameHolder.SearchGameItemHolder, NewSearchGameChildItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SearchGameHolder.SearchGameItemHolder holder, int position, NewSearchGameChildItem item) {
        final SSGameInfo gameInfo = item.getContent();

        // The listener captures this bind's gameInfo and is replaced the next time the holder is
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Report.event("click/search/results/game");
                ActivityNavigation.toCategoryDetail(holder.getActivity(), gameInfo);
            }
        });
        // The tag is Class.toString(), so it includes the "class " prefix before the full class
        // name.
        KLog.info(SearchGameChildStrategy.class.toString(), gameInfo.sGameName);
        holder.mTitle.setText(gameInfo.sGameName);
        holder.mImageView.display(gameInfo.sImgUrl);
    }
}
