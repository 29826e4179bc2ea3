/*
 * Shows each category with its image and its full name in two title views, one for the normal
 * state and one for the focused state. On a focus change the row swaps which title is visible and
 * selects the focused title. It then scales the row through AnimUtils and forwards the event to an
 * optional listener set by setOnFocusChangeListener.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

/**
 * 分区导航一级页面Adapter
 */
public class CategoryMainAdapter extends TvRecyclerAdapter<GameFixInfo> {

    private static final String TAG = CategoryMainAdapter.class.getSimpleName();
    /**
     * Outside listener that is told of focus changes after the row's own visual handling; it may
     * be null.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public CategoryMainAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_category_item_layout;
    }

    @Override
    protected void handleItem(final int viewType, final int position, final GameFixInfo item, final ViewHolder holder) {
        holder.get(R.id.title_tv, TextView.class).setText(item.sGameFullName);
        // Both titles get the same text, so swapping visibility always shows the same name.
        holder.get(R.id.title_tv_focused, TextView.class).setText(item.sGameFullName);
        TvImageView imageView = holder.get(R.id.img_iv, TvImageView.class);
        displayImage(imageView, item.sImageUrl);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // INVISIBLE rather than GONE keeps each title's space, so the row layout does
                    // not shift when focus moves.
                    holder.get(R.id.title_tv).setVisibility(View.INVISIBLE);
                    holder.get(R.id.title_tv_focused).setVisibility(View.VISIBLE);
                    holder.get(R.id.title_tv_focused).setSelected(true);
                } else {
                    holder.get(R.id.title_tv).setVisibility(View.VISIBLE);
                    holder.get(R.id.title_tv_focused).setVisibility(View.INVISIBLE);
                    holder.get(R.id.title_tv_focused).setSelected(false);
                }
                AnimUtils.scaleView(v, hasFocus);
                // The outer listener runs after the scale animation has started, and a null
                // listener is skipped.
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }
}
