/*
 * Binds the bottom row's three actions: opening search, going back to the top and showing more
 * live content. The last two post a MainActivity.SelectTabEvent on the bus, with -1 and 0
 * respectively, and the more-live action also scrolls the list to its first position. Each click
 * also sends a report event.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.recommend.holder.BottomViewHolder;
import com.duowan.kiwitv.main.recommend.model.BottomItem;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class BottomBindStrategy extends BindStrategy<BottomViewHolder, BottomItem> {
    @Override
    public void bindViewHolder(final RecyclerView recyclerView, final BottomViewHolder holder, int position, BottomItem item) {
        holder.mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigation.toSearch(holder.getActivity());
                Report.event("Click/Home/Search");
            }
        });

        holder.mBackTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new MainActivity.SelectTabEvent(-1));
                Report.event("Click/Home/Top");
            }
        });

        holder.mMoreLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new MainActivity.SelectTabEvent(0));
                recyclerView.scrollToPosition(0);
                Report.event("Click/Home/More");
            }
        });
    }
}
