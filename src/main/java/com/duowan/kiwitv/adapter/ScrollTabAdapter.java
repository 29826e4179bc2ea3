/*
 * Renders category tabs whose width grows with the name's length. Exactly one selected position is
 * tracked. The selected tab gets the selected state, the selected colour and the
 * live_tab_selected_id view id, so other code can look it up by id. An optional focus listener
 * from outside is attached to each tab on bind.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.MTagInfo;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class ScrollTabAdapter extends TvRecyclerAdapter<MTagInfo> {

    /**
     * -1 means no tab is selected at first.
     */
    private int mSelectedPosition = -1;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public ScrollTabAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_live_fragment_tab;
    }

    @Override
    protected void handleItem(int viewType, int position, MTagInfo item, ViewHolder holder) {

        // The name is read from mItems by position rather than from the item parameter.
        String name = mItems.get(position).sName;
        // Width is the larger of dpw50 times the character count and dpw200, so short names get a
        // fixed minimum. For example, if 3 × dpw50 is below dpw200, a 3-character name gets
        // dpw200, while a long enough name gets its own product. Height is always dpw68.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (mContext.getResources().getDimension(R.dimen.dpw50) * name.length() > mContext
                        .getResources().getDimension(R.dimen.dpw200) ? mContext.getResources().getDimension(
                                R.dimen.dpw50)
                                * name.length() : mContext.getResources().getDimension(R.dimen.dpw200)),
                (int) mContext.getResources().getDimension(R.dimen.dpw68));
        holder.get(R.id.tab_tv).setLayoutParams(params);
        // Every tab gets the "focusTab" tag regardless of selection.
        holder.get(R.id.tab_tv).setTag("focusTab");
        holder.get(R.id.tab_tv, TextView.class).setText(name);
        if (position == mSelectedPosition) {
            holder.get(R.id.tab_tv).setSelected(true);
            // Only the selected tab carries live_tab_selected_id. Other tabs are set to -1, which
            // is View.NO_ID, so the id never stays on a recycled view.
            holder.get(R.id.tab_tv).setId(R.id.live_tab_selected_id);
            holder.get(R.id.tab_tv, TextView.class).setTextColor(ContextCompat.getColor(mContext, R.color.color_live_tab_selected));
        } else {
            holder.get(R.id.tab_tv).setSelected(false);
            holder.get(R.id.tab_tv).setId(-1);
            holder.get(R.id.tab_tv, TextView.class).setTextColor(ContextCompat.getColor(mContext, R.color.color_live_tab_unselected));
        }
        // A listener set after rows are bound applies only to rows bound later.
        if (mOnFocusChangeListener != null) {
            holder.get(R.id.tab_tv).setOnFocusChangeListener(mOnFocusChangeListener);
        }

    }

    /**
     * 当前被选择的位置
     */
    public void setSelectedPosition(int position) {
        // Refreshes the previous and the new position so the colour, selection and id move
        // together.
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    /**
     * Should be set before the list binds so every tab receives it.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }
}
