/*
 * Spinner with a set of disabled positions: asking to select one only reports it to the
 * disabled-item listener and leaves the selection as it was. Selecting the position that is
 * already selected still calls the OnItemSelectedListener, which a plain Spinner does not do for
 * an unchanged position. Before each allowed change it records the old position so a listener can
 * compare it with the new one.
 */
package com.duowan.kiwitv.channelpage.widgets.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

public class SpinnerEx extends Spinner {
    /**
     * Same value as AdapterView.INVALID_POSITION.
     */
    public static final int NO_SELECTION = INVALID_POSITION;

    private int mLastSelectItemPosition = NO_SELECTION;
    /**
     * Holds adapter positions, as addDisableItemId and setAllItemEnable store them.
     */
    private ArrayList<Integer> mDisableItemIds = new ArrayList<>();
    private OnDisableItemClickedListener mOnDisableItemClickedListener = null;

    public interface OnDisableItemClickedListener {
        void onDisableItemClicked(int id);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpinnerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerEx(Context context) {
        super(context);
    }

    public SpinnerEx(Context context, int mode) {
        super(context, mode);
    }

    public SpinnerEx(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    public int getLastSelectedItemPosition() {
        return mLastSelectItemPosition;
    }

    public void setonDisableItemClickedListener(OnDisableItemClickedListener l) {
        mOnDisableItemClickedListener = l;
    }

    public void addDisableItemId(int pos) {
        mDisableItemIds.add(pos);
    }

    /**
     * Disabling covers only the items counted now, so items added to the adapter later stay
     * enabled; enabling clears the whole set.
     */
    public void setAllItemEnable(boolean enable) {
        mDisableItemIds.clear();
        if (!enable) {
            SpinnerAdapter adapter = getAdapter();
            if (null != adapter) {
                for (int i = 0; i < adapter.getCount(); ++i) {
                    mDisableItemIds.add(i);
                }
            }
        }
    }

    public boolean isDisableItem(int position) {
        return !mDisableItemIds.isEmpty() && mDisableItemIds.contains(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        if (isDisableItem(position)) {
            if (mOnDisableItemClickedListener != null) {
                mOnDisableItemClickedListener.onDisableItemClicked(position);
            }
        } else {
            // Saved before the change so that getLastSelectedItemPosition, called from the
            // listener, gives the previous position.
            mLastSelectItemPosition = getSelectedItemPosition();
            boolean sameSelected = position == mLastSelectItemPosition;
            super.setSelection(position, animate);
            // Spinner only notifies when the position changes, so the same-position case is sent
            // here by hand: with position 2 selected, setSelection(2) still calls onItemSelected.
            if (sameSelected && getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    @Override
    public void setSelection(int position) {
        if (isDisableItem(position)) {
            if (mOnDisableItemClickedListener != null) {
                mOnDisableItemClickedListener.onDisableItemClicked(position);
            }
        } else {
            mLastSelectItemPosition = getSelectedItemPosition();
            // Same flow as the two-argument overload, without animation.
            boolean sameSelected = position == mLastSelectItemPosition;
            super.setSelection(position);
            if (sameSelected && getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    /**
     * Skips the disabled check and the same-position callback, and clears the recorded last
     * position.
     */
    public void resetSelection(int position) {
        mLastSelectItemPosition = NO_SELECTION;
        super.setSelection(position);
    }
}
