/*
 * Fills a grid of six suggestion cells from a keyword list, drawing the first six words through
 * loadSearchResultUI and hiding the rest. Example: a list of four words leaves cells 4 and 5
 * invisible, but they still take up their space.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.SuggestionAnchorItemViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;

import java.util.List;

public class SuggestionHotAnchorBindStrategy extends BindStrategy<SuggestionAnchorItemViewHolder, SearchResultHotWordItem> {


    @Override
    public void bindViewHolder(RecyclerView holder, SuggestionAnchorItemViewHolder recyclerDataViewHolder, final int position, final SearchResultHotWordItem data) {

        List<SearchRankWordInfo> list = data.getContent();

        // The loop always covers six cells whatever the list length, so mItemHolders must have at
        // least six entries, and words after the sixth are dropped.
        for (int i = 0; i < 6; i++) {
            final SearchResultHolder itemHolder = recyclerDataViewHolder.mItemHolders[i];

            if(i >= list.size()){
               itemHolder.itemView.setVisibility(View.INVISIBLE);

            }else {
                final String hotWord = list.get(i).keyword;

                // Visibility is restored explicitly because the holder may come back from
                // recycling with this cell hidden.
                recyclerDataViewHolder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);

                ItemEntryUtilKt.loadSearchResultUI(itemHolder,hotWord);

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }



        }
    }

}
