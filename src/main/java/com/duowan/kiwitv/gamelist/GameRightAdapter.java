/*
 * Binds the filter tags as a grid of items, each with an avatar and a name, and shows a selected
 * icon on the tag held in mSelectedTag. A click forwards the tag node to mOnTagSelectListener.
 * Each bound view stores its position as its tag and records itself in mLastFocusedView when
 * focused. onKeyEvent uses that position to shake the view and consume the key when a D-pad move
 * would leave the grid.
 */
package com.duowan.kiwitv.gamelist;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.FilterTag;
import com.duowan.ark.util.FP;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.kiwitv.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class GameRightAdapter extends BaseTabAdapter {
    private View mLastFocusedView;
    private int mSelectedPosition = 0;
    private FilterTag mSelectedTag;
    /**
     * Items per row assumed by the edge checks in onKeyEvent; it has to match the grid's column
     * count.
     */
    private int mRowNumCount = 5;

    GameRightAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(final int viewType) {
        return R.layout.game_tab_sub_item;
    }

    @Override
    protected void onCreatedViewHolder(final int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        TvCoverImageView coverImageView = viewHolder.get(R.id.hero_avatar, TvCoverImageView.class);
        GenericDraweeHierarchy hierarchy = coverImageView.getHierarchy();
        // The default avatar is shown until the tag's image loads.
        hierarchy.setPlaceholderImage(R.mipmap.huya_default_avatar);
    }

    @Override
    protected void handleItem(final int viewType, final int position, final FilterTagNode item,
                              ViewHolder viewHolder) {
        viewHolder.get(R.id.hero_avatar, TvCoverImageView.class).display(item.mFilterTag.sImage);
        viewHolder.get(R.id.hero_name, TextView.class).setText(item.mFilterTag.sName);
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagSelectListener != null) {
                    mOnTagSelectListener.onTagSelect(item);
                }
            }
        });
        // Reset first, because a recycled holder may still show the icon from its previous item.
        viewHolder.get(R.id.selected_icon).setVisibility(View.GONE);
        // Reference comparison: only the same FilterTag object is marked, not an equal copy.
        if (mSelectedTag == item.mFilterTag) {
            viewHolder.get(R.id.selected_icon).setVisibility(View.VISIBLE);
        }
        viewHolder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusedView = v;
                }
                AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER.onFocusChange(v, hasFocus);
            }
        });
        // onKeyEvent reads this tag back as the focused item's position.
        viewHolder.getItemView().setTag(position);
    }

    public void setSelectedPosition(int position) {
        // Repaints the old and new positions. The selected icon itself follows mSelectedTag, not
        // this position.
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    @Override
    public void setSelectedTag(FilterTag filterTag) {
        mSelectedTag = filterTag;
        int i = 0;
        // If the tag is not found, the loop ends with i equal to the item count, so with 6 items
        // mLastSelectedPos becomes 6.
        for (i = 0; i < getItems().size(); i++) {
            FilterTagNode node = getItem(i);
            if (node != null && node.mFilterTag == filterTag) {
                notifyItemChanged(i);
                break;
            }
        }
        // The previously marked row is repainted so its icon clears.
        notifyItemChanged(mLastSelectedPos);
        mLastSelectedPos = i;
    }

    @Override
    public String getSelectedPositionItemName() {
        // Returns the name only while the selected tag object is still among the current items,
        // otherwise an empty string.
        if (!FP.empty(getItems())) {
            for (FilterTagNode filterTagNode : getItems()) {
                if (filterTagNode.mFilterTag == mSelectedTag) {
                    return mSelectedTag.sName;
                }
            }
        }
        return "";
    }

    private int mLastSelectedPos = -1;

    boolean onKeyEvent(KeyEvent event) {
        // Acts only on key release while the last focused item still holds focus.
        if (mLastFocusedView != null && mLastFocusedView.hasFocus() && event.getAction() == KeyEvent.ACTION_UP) {
            int pos = (int) mLastFocusedView.getTag();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is blocked on the first row: with 5 per row, positions 0 to 4.
                    if (pos < mRowNumCount) {
                        AnimUtils.shakeView(mLastFocusedView, View.FOCUS_UP);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right is blocked only on the last item, so with 7 items only position 6
                    // shakes.
                    if (pos + 1 == getItems().size()) {
                        AnimUtils.shakeView(mLastFocusedView, View.FOCUS_RIGHT);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down is blocked when no item exists a row below: with 7 items, position 2
                    // gives 2+5=7, so it shakes, while position 1 gives 6 and moves.
                    if (getItems().size() <= pos + mRowNumCount) {
                        AnimUtils.shakeView(mLastFocusedView, View.FOCUS_DOWN);
                        return true;
                    }
                    break;
            }
        }
        // Other keys, and moves that stay inside the grid, are left unconsumed.
        return false;
    }
}
