/*
 * Fills a fixed row of five keyword cells from the item's SearchRankWordInfo list. Each of the
 * first five words is drawn through loadSearchResultUI, and any cell past the end of the list is
 * hidden. No click listener is set here, so each cell keeps whatever listener it already had.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class SearchResultHistoryBindStrategy extends BindStrategy<SerachResultHotViewHolder, SearchResultHotWordItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView holder, SerachResultHotViewHolder recyclerDataViewHolder, final int position, final SearchResultHotWordItem data) {

        List<SearchRankWordInfo> list = data.getContent();

        // The bound of five requires mItemHolders to have at least five entries, and any words
        // after the fifth are not shown. Example: a list of 3 words shows cells 0 to 2 and hides
        // cells 3 and 4.
        for (int i = 0; i < 5; i++) {
            final SearchResultHolder itemHolder = recyclerDataViewHolder.mItemHolders[i];

            if(i >= list.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d",i,position, list.size());
               // INVISIBLE rather than GONE keeps the empty cell's space, so the visible cells
               // stay in place.
               itemHolder.itemView.setVisibility(View.INVISIBLE);

            }else {
                String word = list.get(i).keyword;

                // The cell is made visible again explicitly because a recycled holder may have had
                // it hidden by an earlier, shorter list.
                recyclerDataViewHolder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);

                ItemEntryUtilKt.loadSearchResultUI(itemHolder,word);

            }



        }
    }

}
