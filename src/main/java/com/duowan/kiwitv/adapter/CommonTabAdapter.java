/*
 * Renders string tabs whose width grows with the text, marks one tab as selected and gives every
 * tab's text view the same focus listener. setSelectedPosition asks the list to rebind only the
 * old and the new selected tabs.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.base.utils.CommonUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class CommonTabAdapter extends TvRecyclerAdapter<String> {

    /**
     * -1 means no tab is selected, so no position matches until setSelectedPosition is called.
     */
    private int mSelectedPosition = -1;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public CommonTabAdapter(Context context, View.OnFocusChangeListener mListener) {
        super(context);
        this.mOnFocusChangeListener = mListener;
    }

    public CommonTabAdapter(Fragment fragment, View.OnFocusChangeListener mListener) {
        super(fragment);
        this.mOnFocusChangeListener = mListener;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_common_tab_item;
    }

    @Override
    protected void handleItem(int viewType, int position, String item, ViewHolder holder) {
        // Width is dpw35 times (CommonUtils.stringRealLength(item) + 2) and height is dph70. If
        // stringRealLength returns 4, the width is 6 × dpw35; the +2 adds two units beyond the
        // text.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.dpw35) * (CommonUtils.stringRealLength(item) + 2), mContext.getResources().getDimensionPixelSize(R.dimen.dph70));
        holder.get(R.id.main_category_tab_tv).setLayoutParams(param);
        holder.get(R.id.main_category_tab_tv, TextView.class).setText(item);
        if (position == mSelectedPosition) {
            holder.get(R.id.main_category_tab_tv).setSelected(true);
        } else {
            holder.get(R.id.main_category_tab_tv).setSelected(false);
        }
        if (mOnFocusChangeListener != null) {
            holder.get(R.id.main_category_tab_tv).setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

    public void setSelectedPosition(int pos) {
        // Passing the current position does nothing. Otherwise both rows are rebound on a later
        // layout pass, when mSelectedPosition already holds pos, so the old row clears and the new
        // one selects.
        if (mSelectedPosition != pos) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(pos);
            mSelectedPosition = pos;
        }
    }
}
