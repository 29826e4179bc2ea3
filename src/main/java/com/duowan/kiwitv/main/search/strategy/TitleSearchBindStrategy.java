/*
 * Binds a search section title: an optional icon taken from a resource id or a URL, the title
 * text, and padding taken from the item.
 */
package com.duowan.kiwitv.main.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.model.SearchTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;

public class TitleSearchBindStrategy extends BindStrategy<TitleViewHolder,SearchTitleItem>{
    @Override
    public void bindViewHolder(RecyclerView recyclerView, TitleViewHolder holder, int position, SearchTitleItem item) {
        // An mResId of -1 means no resource; if the URL is also null or empty, the icon is
        // removed. When both are set, the resource id wins over the URL.
        if(item.mResId == -1 && ( item.mUrl == null || item.mUrl.equals("") ) ){
            holder.mIconIv.setVisibility(View.GONE);
        }else{
            holder.mIconIv.setVisibility(View.VISIBLE);
            if(item.mResId != -1 )
                holder.mIconIv.setImageResource(item.mResId);
            else if(item.mUrl != null){
                ImageUtils.displayFixedSizeCover(holder.mIconIv,item.mUrl);
            }
        }
        holder.mTitleTv.setText(item.getContent());

        // Right padding is always 0, while the left, top and bottom come from the item on each
        // bind.
        holder.itemView.setPadding(item.mPaddingLeft,item.mPaddingTop,0,item.mPaddingBottom);
    }
}
