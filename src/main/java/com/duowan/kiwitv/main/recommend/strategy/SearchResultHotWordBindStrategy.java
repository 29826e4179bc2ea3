/*
 * Binds a row of up to five hot-search keywords and makes each one start a search. Clicking a
 * visible cell posts a SearchResult event with the word through ArkUtils, saves the word to search
 * history through the search module, and reports an analytics event chosen by the item's type.
 * Cells past the end of the list are hidden but keep their layout space.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultHotViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.module.ServiceRepository;
import com.duowan.search.ISearchModule;

import java.util.List;

public class SearchResultHotWordBindStrategy extends BindStrategy<SerachResultHotViewHolder, SearchResultHotWordItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView holder, SerachResultHotViewHolder recyclerDataViewHolder, final int position, final SearchResultHotWordItem data) {

        List<SearchRankWordInfo> list = data.getContent();

        for (int i = 0; i < 5; i++) {
            final SearchResultHolder itemHolder = recyclerDataViewHolder.mItemHolders[i];

            if(i >= list.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,SearchResultHotWordItem size =%d",i,position, list.size());
               itemHolder.itemView.setVisibility(View.INVISIBLE);

            }else {
                // Final so that the click listener below captures this cell's word. The listener
                // is replaced on each bind, so a recycled cell searches for the word it currently
                // shows.
                final String hotWord = list.get(i).keyword;

                recyclerDataViewHolder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);

                ItemEntryUtilKt.loadSearchResultUI(itemHolder,hotWord);

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArkUtils.send(new IDataModule.SearchResult(hotWord));
                        // A new SearchRankWordInfo that holds only the keyword is built for the
                        // history, instead of reusing the list entry.
                        SearchRankWordInfo wordInfo = new SearchRankWordInfo();
                        wordInfo.keyword = hotWord;
                        ServiceRepository.instance().getService(ISearchModule.class).addHistoryResult(wordInfo);
                        // data is captured from this bind, so the event uses the type of the item
                        // that was bound when the listener was set.
                        reportEvent(data.getType());
                    }
                });
            }



        }
    }
    /**
     * Maps the item type to a click event name: 114 is hot keywords, 115 hot anchors, 116 hot
     * games and 121 history; any other type reports nothing. Example: a cell in a row of type 121
     * reports the history click event.
     */
    private void reportEvent(int type){
        switch (type){
            case 114:
                Report.event("click/search/hot_keywords");
                break;
            case 115:
                Report.event("click/search/hot_anchor");
                break;
            case 116:
                Report.event("click/search/hot_game");
                break;
            case 121:
                Report.event("click/search/history");
                break;
                default:
                    break;
        }
    }

}
