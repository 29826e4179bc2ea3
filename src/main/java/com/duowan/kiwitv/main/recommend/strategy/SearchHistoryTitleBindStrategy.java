/*
 * Binds the title row of the search-history section. It shows the item's text, clears the row's
 * padding and sets a delete control that clears the stored history through the search module and
 * reports a click event. The holder from the latest bind is kept so that other code can reach it
 * through getHolder.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachHistoryResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem;
import com.duowan.module.ServiceRepository;
import com.duowan.search.ISearchModule;

public class SearchHistoryTitleBindStrategy extends BindStrategy<SerachHistoryResultTitleViewHolder,SearchHistoryTitleItem> {

    /**
     * Set on every bind and never cleared, so it holds the most recently bound holder, or null
     * before the first bind.
     */
    private SerachHistoryResultTitleViewHolder mHolder;

    @Override
    public void bindViewHolder(RecyclerView holder, SerachHistoryResultTitleViewHolder recyclerDataViewHolder, int position, SearchHistoryTitleItem data) {

        mHolder = recyclerDataViewHolder;
        recyclerDataViewHolder.mTitleTv.setText(data.getContent());
        // All four paddings are reset to zero on every bind, so a reused view never keeps padding
        // from an earlier bind.
        recyclerDataViewHolder.itemView.setPadding(0,0,0, 0);

        recyclerDataViewHolder.mDeletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call takes no argument and clears the whole history, not one entry.
                ServiceRepository.instance().getService(ISearchModule.class).deleteHistoryResult();
                Report.event("click/search/history/cleary");
            }
        });
    }

    public SerachHistoryResultTitleViewHolder getHolder(){
        return mHolder;
    }

}
