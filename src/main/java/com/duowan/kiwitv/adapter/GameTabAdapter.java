/*
 * Binds tab label strings into rows of a TV tab list and tracks one selected row by position. When
 * a heading is present, row 0 is drawn as a larger, always-bold row that cannot take focus and
 * shows a split view. setSelectedPosition refreshes the old and the new row, so at most one row is
 * drawn selected and bold.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class GameTabAdapter extends TvRecyclerAdapter<String> {
    /**
     * Both sizes are read once, when the class loads, as pixel values from the application
     * context, which is why they are applied with COMPLEX_UNIT_PX below.
     */
    private static final float TITLE_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp40);
    private static final float NORMAL_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp36);

    private final boolean mHasTitle;

    private int mSelectedPosition = 0;

    private boolean mShowDecoration = true;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public GameTabAdapter(Context context, boolean hasTitle, View.OnFocusChangeListener onFocusChangeListener) {
        super(context);
        mHasTitle = hasTitle;
        if (mHasTitle) {
            // With a heading, position 0 is the heading itself, so the selection starts on the
            // first real tab at position 1.
            mSelectedPosition = 1;
        }
        mOnFocusChangeListener = onFocusChangeListener;
    }

    public GameTabAdapter(Context context, boolean hasTitle, boolean showDecoration, View.OnFocusChangeListener onFocusChangeListener) {
        this(context, hasTitle, onFocusChangeListener);
        mShowDecoration = showDecoration;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_game_tab_item;
    }

    @Override
    protected void handleItem(int viewType, int position, String itemData, TvRecyclerAdapter.ViewHolder holder) {
        holder.get(R.id.main_category_tab_tv, TextView.class).setText(itemData);
        holder.get(R.id.main_category_tab_decoration).setVisibility(mShowDecoration ? View.VISIBLE : View.INVISIBLE);

        TextView textView = (TextView) holder.get(R.id.main_category_tab_tv);

        // Rows are recycled, so each branch resets every property the other one sets; without the
        // else branch, a view reused from the heading would stay unfocusable and keep the large
        // text and the split view.
        if (mHasTitle && position == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
            TextPaint textPaint = textView.getPaint();
            textPaint.setFakeBoldText(true);
            holder.itemView.setFocusable(false);
            holder.itemView.setFocusableInTouchMode(false);
            holder.get(R.id.main_category_split).setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
            TextPaint textPaint = textView.getPaint();
            textPaint.setFakeBoldText(false);
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
            holder.get(R.id.main_category_split).setVisibility(View.GONE);
        }
        // The bold set in the branch above is replaced here. A row is bold when it is selected,
        // and the heading always stays bold.
        holder.itemView.setSelected(position == mSelectedPosition);
        TextPaint textPaint = textView.getPaint();
        textPaint.setFakeBoldText((mHasTitle && position == 0) || position == mSelectedPosition);

        // The same listener is attached to every row, heading included, but the heading never
        // gains focus because it was made unfocusable above.
        holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Passing the current position does nothing. Otherwise both rows are marked changed: with
        // 1 selected, a call with 3 rebinds rows 1 and 3, and mSelectedPosition becomes 3.
        if (mSelectedPosition != selectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(selectedPosition);
            mSelectedPosition = selectedPosition;
        }
    }
}
