/*
 * Binds each game entry's full name into a nav row and marks as selected any row whose position
 * appears in an array supplied from outside; a selected row shows the check icon and its parent is
 * selected. setSelectedPosition replaces that array and redraws every row, so it has to be called
 * before the first bind. setItems replaces the list. Focus listeners record the last row to gain
 * focus, and getFocusPosition reports it.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

import java.util.List;

public class AllGameNavAdapter extends TvRecyclerAdapter<GameFixInfo> {

    /**
     * Positions of the selected rows. It may hold several entries, and a row counts as selected if
     * its position matches any of them.
     */
    private int[] mSelectedPosition;
    /**
     * Last adapter position that gained focus. It is set only when focus arrives, so it keeps its
     * value after focus leaves.
     */
    private int mFocusPosition;

    public AllGameNavAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_all_game_nav_item;
    }

    @Override
    protected void handleItem(final int viewType, final int position, GameFixInfo item, final ViewHolder holder) {
        TextView mNavNameTV = holder.get(R.id.nav_name_tv, TextView.class);
        mNavNameTV.setText(item.sGameFullName);

        //记载选中的选项
        boolean isSelected = false;
        // Linear scan over the array; e.g. with {2, 5}, position 5 is selected and position 3 is
        // not.
        for (int pos : mSelectedPosition) {
            if (position == pos) {
                isSelected = true;
                break;
            }
        }
        // Both branches set the icon's visibility and the parent's selected state, so a recycled
        // row never keeps an earlier row's selection.
        if (isSelected) {
            holder.get(R.id.selected_iv).setVisibility(View.VISIBLE);
            ((ViewGroup) holder.get(R.id.selected_iv).getParent()).setSelected(true);
        } else {
            holder.get(R.id.selected_iv).setVisibility(View.GONE);
            ((ViewGroup) holder.get(R.id.selected_iv).getParent()).setSelected(false);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                KLog.info("adapter", "hasfocus:" + position + "--" + hasFocus);
                if (hasFocus) {
                    mFocusPosition = position;
                }
            }
        });
    }

    /**
     * Stores the given array reference and rebinds every row so the check icons follow it.
     */
    public void setSelectedPosition(int[] selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<GameFixInfo> data) {
        // Null data leaves the list empty instead of failing.
        mItems.clear();
        if (data != null) {
            mItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getFocusPosition() {
        return mFocusPosition;
    }
}
