/*
 * Shows game navigation entries by their full name and lets the caller reorder them in place.
 * insert prepends an entry, remove deletes one by index and rebinds the rest, and bringToFrist
 * chains the two to move an entry to the top. Item ids equal positions, so an id follows a slot,
 * not an entry.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

import java.util.List;

public class ShowNavAdapter extends TvRecyclerAdapter<GameFixInfo> {

    public ShowNavAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_show_nav_item;
    }

    @Override
    protected void handleItem(int viewType, int position, GameFixInfo data, ViewHolder holder) {
        holder.get(R.id.nav_name_tv, TextView.class).setText(data.sGameFullName);
    }

    /**
     * notifyDataSetChanged after notifyItemInserted rebinds every row, not only the new first one.
     */
    public void insert(GameFixInfo value) {
        mItems.add(0 , value);
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
        int len = mItems.size();
        // Rebinds from 0 to the new size, because every item after the removed one has shifted
        // down by one.
        notifyItemRangeChanged(0, len);
    }

    /**
     * For example, [A,B,C] with position 2 becomes [A,B] after remove and then [C,A,B] after
     * insert. The position must be a valid index.
     */
    public void bringToFrist(int position) {
        GameFixInfo tmpFixInfo = mItems.get(position);
        remove(position);
        insert(tmpFixInfo);
    }

    @Override
    public void setItems(List<GameFixInfo> items) {
        mItems.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
