/*
 * Binds a search section title and sets the row's vertical padding from the item's mType, reading
 * dimension resources through the application context. For type 1 the padding depends on whether
 * the search module reports stored history. Types 2 and 3 use fixed top and bottom offsets. Left
 * and right padding are always zero.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.holder.searchhodler.SerachResultTitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem;
import com.duowan.module.ServiceRepository;
import com.duowan.search.ISearchModule;

public class SearchTitleBindStrategy extends BindStrategy<SerachResultTitleViewHolder,SearchResultTitleItem> {


    @Override
    public void bindViewHolder(RecyclerView holder, SerachResultTitleViewHolder recyclerDataViewHolder, int position, SearchResultTitleItem data) {
        recyclerDataViewHolder.mTitleTv.setText(data.getContent());

        switch (data.mType){
            case 1:
                // With history, the top padding is dph38 and the bottom is zero; without history,
                // the top is zero and the bottom is dph7.
                if(ServiceRepository.instance().getService(ISearchModule.class).isHaveHistoryResult()) {
                    recyclerDataViewHolder.itemView.setPadding(0,
                            BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph38),
                            0, 0);
                }else {
                    recyclerDataViewHolder.itemView.setPadding(0, 0, 0,
                            BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph7));
                }
                break;
            case 2:
                // Type 2 differs from type 3 only in its top offset (dph39 against dph38); both
                // use dph8 below.
                recyclerDataViewHolder.itemView.setPadding(0,
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph39),
                        0,
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph8));
                break;
            case 3:
                recyclerDataViewHolder.itemView.setPadding(0,
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph38),
                        0,
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph8));
                break;
                // Other types set no padding, so a recycled view keeps the padding from its
                // previous bind.
                default:
                    break;
        }

    }

}
