/*
 * Adapter for a list of text tabs in which, when hasTitle is set, row 0 is a title that cannot
 * take focus and shows a split line. One selected position is drawn selected and bold, and every
 * row gets the same focus listener.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class WatchTogeterTabAdapter extends TvRecyclerAdapter<String> {

    private final boolean mHasTitle;
    /**
     * Set to 1 in the constructor when row 0 is the title, so the first real tab starts selected.
     */
    private int mSelectedPosition = 0;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    /**
     * Both sizes read the same dimen, so the title differs from other rows only by focusability
     * and the split line.
     */
    private static final float TITLE_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp30);
    private static final float NORMAL_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp30);
    /**
     * Stored by the four-argument constructor, but handleItem never reads it.
     */
    private boolean mShowDecoration = true;

    public WatchTogeterTabAdapter(Context context, boolean hasTitle, View.OnFocusChangeListener onFocusChangeListener) {
        super(context);
        mHasTitle = hasTitle;
        if (mHasTitle) {// 如果有标题，默认选择第一项
            mSelectedPosition = 1;
        }
        mOnFocusChangeListener = onFocusChangeListener;
    }

    public WatchTogeterTabAdapter(Context context, boolean hasTitle, boolean showDecoration, View.OnFocusChangeListener onFocusChangeListener) {
        this(context, hasTitle, onFocusChangeListener);
        mShowDecoration = showDecoration;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_watchtogeter_tab_item;
    }

    @Override
    protected void handleItem(int viewType, int position, String s, TvRecyclerAdapter.ViewHolder holder) {
        holder.get(R.id.main_category_tab_tv, TextView.class).setText(s);
        TextView textView = (TextView) holder.get(R.id.main_category_tab_tv);
        // Title row: it cannot take focus, so the remote skips it.
        if (mHasTitle && position == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
            textView.getPaint().setFakeBoldText(true);
            holder.itemView.setFocusable(false);
            holder.itemView.setFocusableInTouchMode(false);
            holder.get(R.id.main_category_split).setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
            textView.getPaint().setFakeBoldText(false);
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
            holder.get(R.id.main_category_split).setVisibility(View.GONE);
        }
        // Applied after the branch on every bind, so bold follows only the selection and overrides
        // the bold set for the title.
        holder.itemView.setSelected(position == mSelectedPosition);
        textView.getPaint().setFakeBoldText(position == mSelectedPosition);

        holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    /**
     * Notifies both the old and the new row so each is rebound with the new selection; the same
     * position does nothing. The field is updated after the notifications, but the rebind runs
     * later and sees the new value.
     */
    public void setSelectedPosition(int newSelectedPosition) {
        if (mSelectedPosition != newSelectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(newSelectedPosition);
            this.mSelectedPosition = newSelectedPosition;
        }
    }
}
