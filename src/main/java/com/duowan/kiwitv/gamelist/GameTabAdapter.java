/*
 * Binds text tabs, optionally with a non-focusable title at position 0 that has larger bold text
 * and a split line below it. The selected position gets the selected state and bold text;
 * setSelectedPosition moves it and repaints both rows. Every item shares one focus listener
 * supplied by the caller.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class GameTabAdapter extends TvRecyclerAdapter<String> {

    /**
     * Pixel sizes resolved once and applied with COMPLEX_UNIT_PX, so they are not scaled a second
     * time.
     */
    private static final float TITLE_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp40);
    private static final float NORMAL_TEXT_SIZE = BaseApp.gContext.getResources().getDimension(R.dimen.sp36);
    /**
     * 是否含有title
     */
    private final boolean mHasTitle;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    private int mSelectedPosition = 0;

    private boolean mShowDecoration = true;


    public GameTabAdapter(Context context, boolean hasTitle, boolean showDecoration, View.OnFocusChangeListener onFocusChangeListener) {
        this(context, hasTitle, onFocusChangeListener);
        mShowDecoration = showDecoration;
    }

    public GameTabAdapter(Context context, boolean hasTitle, View.OnFocusChangeListener onFocusChangeListener) {
        super(context);
        mHasTitle = hasTitle;
        if (mHasTitle) { //有Title
            // With a title at 0, the first selectable tab is 1, so it starts out selected.
            mSelectedPosition = 1;
        }
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_game_tab_item;
    }

    @Override
    protected void handleItem(int viewType, int position, String item, ViewHolder viewHolder) {
        viewHolder.get(R.id.main_category_tab_tv, TextView.class).setText(item);
        TextView textView = (TextView) viewHolder.get(R.id.main_category_tab_tv);
        if (mHasTitle && 0 == position) { //是Title
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
            textView.getPaint().setFakeBoldText(true);
            // The title cannot take focus, so D-pad movement skips it.
            viewHolder.itemView.setFocusable(false);
            viewHolder.itemView.setFocusableInTouchMode(false);
            viewHolder.get(R.id.main_category_split).setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NORMAL_TEXT_SIZE);
            textView.getPaint().setFakeBoldText(false);
            viewHolder.itemView.setFocusable(true);
            viewHolder.itemView.setFocusableInTouchMode(true);
            viewHolder.get(R.id.main_category_split).setVisibility(View.GONE);
        }
        // The selected state is set on every bind, so recycled rows do not keep a stale highlight.
        viewHolder.itemView.setSelected(position == mSelectedPosition);
        // This runs last, so boldness follows the selection, and the title row always stays bold.
        textView.getPaint().setFakeBoldText((mHasTitle && 0 == position) || position == mSelectedPosition);
        // One shared listener is attached to every item, the title included.
        viewHolder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
    }

    public void setSelectedPosition(int position) {
        if (mSelectedPosition != position) {
            // Both the old and new rows are rebound so their selected state and bold text update.
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }
}
