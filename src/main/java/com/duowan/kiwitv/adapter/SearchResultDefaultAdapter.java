/*
 * Binds the hot-search-word list: each row shows the word and its 1-based rank, with the rank
 * badge coloured by position.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class SearchResultDefaultAdapter extends TvRecyclerAdapter<String> {

    public SearchResultDefaultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_search_result_default_item;
    }

    @Override
    protected void handleItem(int viewType, int position, String item, ViewHolder holder) {
        // Positions 0 to 2 each get their own badge colour and later positions share one. Every
        // position sets a colour so recycled rows never keep an old one.
        switch (position) {
            case 0:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#ff4622"));
                break;
            case 1:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#ff6100"));
                break;
            case 2:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#ffb600"));
                break;
            default:
                holder.get(R.id.order_tv).setBackgroundColor(Color.parseColor("#33ffffff"));
                break;
        }
        // The rank is position + 1, so the first row reads "1".
        holder.get(R.id.order_tv, TextView.class).setText(String.valueOf(position + 1));
        holder.get(R.id.hotword_tv, TextView.class).setText(item);
    }
}
