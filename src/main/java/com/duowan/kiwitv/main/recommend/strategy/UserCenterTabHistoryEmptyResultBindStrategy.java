/*
 * Fills a row of five keyword cells from a SearchRankWordInfo list and hides the cells past the
 * end of the list. The item's top padding is applied only during the first bind this strategy
 * instance performs, which bindCount tracks across all holders.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserTabHistoryHotArchorViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class UserCenterTabHistoryEmptyResultBindStrategy extends BindStrategy<UserTabHistoryHotArchorViewHolder, SearchResultHotWordItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";
    /**
     * Counts every bind on this instance across all positions. It only grows, so bindCount == 1
     * holds during the first bind alone.
     */
    private int bindCount = 0;

    @Override
    public void bindViewHolder(RecyclerView holder, UserTabHistoryHotArchorViewHolder recyclerDataViewHolder, final int position, final SearchResultHotWordItem data) {

        List<SearchRankWordInfo> list = data.getContent();
        bindCount++;

        for (int i = 0; i < 5; i++) {
            final SearchResultHolder itemHolder = recyclerDataViewHolder.mItemHolders[i];

            if(i >= list.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d",i,position, list.size());
               itemHolder.itemView.setVisibility(View.INVISIBLE);

            }else {
                final String hotWord = list.get(i).keyword;

                recyclerDataViewHolder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);

                ItemEntryUtilKt.loadSearchResultUI(itemHolder,hotWord);

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // Sits inside the loop, so it runs once per visible cell, each time with the same
                // value. If the list is empty on the first bind, no padding is set at all, and
                // later binds never change the padding.
                if(bindCount ==1) {
                    recyclerDataViewHolder.itemView.setPadding(0, data.mUserTabPaddingTop, 0, 0);
                }
            }



        }
    }

}
