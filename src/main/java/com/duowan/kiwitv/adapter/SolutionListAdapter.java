/*
 * Shows dynamic-config solutions as single-title rows and highlights one selected row. It binds
 * the solution title and stores the selected index locally. Changing the index refreshes the old
 * and new rows.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.dynamicconfig.DynamicConfigModule;
import com.duowan.kiwitv.R;

public class SolutionListAdapter extends TvRecyclerAdapter<DynamicConfigModule.SolutionEntity> {

    public SolutionListAdapter(Fragment fragment) {
        super(fragment);
    }

    public SolutionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_solution_item_view;
    }

    @Override
    protected void handleItem(int viewType, int position, DynamicConfigModule.SolutionEntity item, ViewHolder holder) {
        holder.get(R.id.title_tv, TextView.class).setText(item.solutionTitle);
        // Setting the state in both branches clears any highlight left on a recycled row.
        if (position == mSelectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }

    /**
     * Starts at 0, so the first solution shows as selected until setSelectedPosition is called.
     */
    private int mSelectedPosition;

    /**
     * 当前被选择的位置
     */
    public void setSelectedPosition(int position) {
        // Rows are refreshed only when the position changes; setting the same index again does
        // nothing.
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }
}
