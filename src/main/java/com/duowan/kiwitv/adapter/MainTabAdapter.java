/*
 * Binds TabItem entries to the main tab bar, each row showing the item's display name. The row at
 * mSelectedPosition has its text marked selected, and refreshTextFont makes text fake bold while
 * it is focused or selected. Focus changes scale the text through AnimUtils, refresh the bold
 * state and are passed on to an optional listener. Clicks request focus and then report the
 * adapter position and item. setSelectedPosition(int) rebinds the old and new rows, and the String
 * overload turns a display name into an index first.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.tab.TabItem;

/**
 * @Description Main页的Tab适配器
 */
public class MainTabAdapter extends TvRecyclerAdapter<TabItem> {
    private static final String TAG = MainTabAdapter.class.getSimpleName();
    /**
     * 选中的position
     */
    private int mSelectedPosition = -1;

    private View.OnFocusChangeListener mOnFocusChangeListener;

    public MainTabAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.layout_huya_main_tab_item;
    }

    @Override
    protected void handleItem(final int viewType, final int position, final TabItem item, final ViewHolder holder) {
        KLog.debug(TAG, "ITEM=%s", item);
        final TextView text = holder.get(R.id.main_tab_tv, TextView.class);
        text.setText(item.getDisplayName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    // Focus is requested before the callback, so the focus listener below scales
                    // and bolds the clicked tab.
                    v.requestFocus();
                    mOnItemClick.onClick(holder.getAdapterPosition(), item);
                }
            }
        });
        if (position == mSelectedPosition) {
            text.setSelected(true);

        } else {
            text.setSelected(false);
        }

        // Sets the bold state on bind, because the focus listener only runs when focus changes.
        refreshTextFont(text);

        holder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final TextView itemView = (TextView) v.findViewById(R.id.main_tab_tv);
                AnimUtils.scaleView(itemView, hasFocus);
                refreshTextFont(itemView);
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    /**
     * A selected tab stays bold after focus leaves it; only a tab that is neither focused nor
     * selected is drawn in normal weight.
     */
    private void refreshTextFont(TextView textView) {
        if (textView.hasFocus() || textView.isSelected()) {
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Grows the view from 1.0 to 1.1 around its centre over 150 ms, and fill-after keeps it
     * enlarged; when gainFocus is false nothing runs, so the view is not scaled back here.
     */
    public static void scale(View mView, boolean gainFocus) {
        float sx = 1.1f;
        float sy = 1.1f;
        if (gainFocus) {
            // The pivot is in pixels and uses integer division, e.g. a width of 201 gives a pivot
            // of 100.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, sx, 1.0f, sy, mView.getWidth() / 2, mView.getHeight() / 2);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(150);
            mView.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Both rows are rebound so the old tab loses its highlight; the rebind runs in a later
        // layout pass, so it already sees the new mSelectedPosition.
        if (mSelectedPosition != selectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(selectedPosition);

            mSelectedPosition = selectedPosition;
        }
    }

    /**
     * Linear search by display name; with three tabs and no match the index ends at 3, which no
     * row has, so no tab is drawn selected.
     */
    public void setSelectedPosition(String tabName) {
        int selectedPosition = 0;
        for (TabItem item : mItems) {
            if (TextUtils.equals(item.getDisplayName(), tabName)) {
                break;
            }
            selectedPosition++;
        }
        setSelectedPosition(selectedPosition);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    // item 点击事件回调
    public interface OnItemClick {
        void onClick(int position, TabItem item);
    }

    /**
     * While null, clicks are ignored and do not request focus either.
     */
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }
}
