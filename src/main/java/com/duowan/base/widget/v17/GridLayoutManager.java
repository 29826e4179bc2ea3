/*
 * Lays out a BaseGridView as a support-library grid that starts with one span, and decides where
 * key focus goes at the grid's edges. The constructor picks horizontal orientation for a
 * HorizontalGridView and vertical for any other grid. onChildSelected scales the newly selected
 * child up and the previous one back, then tells the listeners once per new position. onFocusOut
 * runs a fixed order of fallbacks. It tries the focus-out listener, then a view id for that side,
 * then the view lying that way if the side may be left. Otherwise focus stays put, possibly with a
 * no-more call and a shake.
 */
package com.duowan.base.widget.v17;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.duowan.base.widget.FocusBorder;
import com.duowan.base.widget.TvRecyclerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a {@link BaseGridView} in rows (spans) and decides where focus goes at the grid's edges:
 * a focus-out listener first, then a view id per side, then whether that side may be left at all.
 */
public final class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    final BaseGridView mBaseGridView;
    int mSelectedPosition = 0;
    // Listeners have not been told of a selection yet, so the first one is told even at 0.
    private boolean mSelectionTold;
    /**
     * Extra listeners beyond mSelectedListener; onChildSelected notifies a copy of this list, so a
     * listener that adds or removes one mid-callback does not disturb the current round.
     */
    final List<OnChildViewHolderSelectedListener> mSelectedListeners = new ArrayList<>();
    OnChildLaidOutListener mLaidOutListener;
    private TvRecyclerLayout.OnFocusOutListener mFocusOutListener;
    private TvRecyclerLayout.OnNoMoreListener mNoMoreListener;
    private OnChildViewHolderSelectedListener mSelectedListener;
    // left, top, right, bottom
    private final boolean[] mFocusOutAllowed = {true, true, true, true};
    /**
     * Same side order as mFocusOutAllowed; 0 or View.NO_ID on a side means no target id, and every
     * side starts at 0.
     */
    private final int[] mFocusOutId = new int[4];
    private boolean mLoadAllData;
    private boolean mScaleChildView = true;
    private boolean mDisableLeftShake;
    private boolean mShowShake = true;
    private int mGravity = Gravity.TOP | Gravity.START;
    private View mScaledChild;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * Every child gets right and bottom offsets only, e.g. horizontal 10 and vertical 8 give (0,
     * 0, 10, 8), so the gap follows each item, including the last column and row.
     */
    final RecyclerView.ItemDecoration mSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, mHorizontalSpacing, mVerticalSpacing);
        }
    };

    public GridLayoutManager(BaseGridView baseGridView) {
        this(baseGridView, baseGridView instanceof HorizontalGridView ? HORIZONTAL : VERTICAL);
    }

    GridLayoutManager(BaseGridView baseGridView, int orientation) {
        // Span count starts at 1 and the layout is never reversed.
        super(baseGridView.getContext(), 1, orientation, false);
        mBaseGridView = baseGridView;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns the same value as getSelectedPosition.
     */
    public int getSelection() {
        return mSelectedPosition;
    }

    public int getNumRows() {
        return getSpanCount();
    }

    public void setFocusOutAllowed(boolean left, boolean top, boolean right, boolean bottom) {
        mFocusOutAllowed[0] = left;
        mFocusOutAllowed[1] = top;
        mFocusOutAllowed[2] = right;
        mFocusOutAllowed[3] = bottom;
    }

    public void setFocusOutId(int left, int top, int right, int bottom) {
        mFocusOutId[0] = left;
        mFocusOutId[1] = top;
        mFocusOutId[2] = right;
        mFocusOutId[3] = bottom;
    }

    public void setOnFocusOutListener(TvRecyclerLayout.OnFocusOutListener listener) {
        mFocusOutListener = listener;
    }

    public void setOnNoMoreListener(TvRecyclerLayout.OnNoMoreListener listener) {
        mNoMoreListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mSelectedListener = listener;
    }

    public void setLoadAllData(boolean loadAllData) {
        mLoadAllData = loadAllData;
    }

    public void setScaleChildView(boolean scale) {
        mScaleChildView = scale;
    }

    public void setDisableLeftShake(boolean disable) {
        mDisableLeftShake = disable;
    }

    public void setmShowShakeState(boolean show) {
        mShowShake = show;
    }

    public void setFocusScrollStrategy(int strategy) {
        mBaseGridView.setFocusScrollStrategy(strategy);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        // invalidateItemDecorations makes the RecyclerView ask getItemOffsets again and relayout,
        // so children already on screen take the new spacing.
        mBaseGridView.invalidateItemDecorations();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        mBaseGridView.invalidateItemDecorations();
    }

    /**
     * The border follows focus inside the grid and hides while it scrolls.
     */
    public void relateFocusBorder(FocusBorder focusBorder) {
        if (focusBorder != null) {
            focusBorder.attach(mBaseGridView);
        }
    }

    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        // Runs after the child is placed; the id is RecyclerView.NO_ID when the grid has no
        // adapter.
        if (mLaidOutListener != null) {
            int position = getPosition(child);
            mLaidOutListener.onChildLaidOut(mBaseGridView, child, position, mBaseGridView.getAdapter() == null
                    ? RecyclerView.NO_ID : mBaseGridView.getAdapter().getItemId(position));
        }
    }

    void onChildSelected(View child) {
        int position = getPosition(child);
        // Scaling compares views, not positions, so a new view at the same position is still
        // scaled and the old one is shrunk back.
        if (mScaleChildView && mScaledChild != child) {
            if (mScaledChild != null) {
                mScaledChild.animate().scaleX(1f).scaleY(1f).setDuration(FocusBorder.TEXT_ANIMATOR_DURATION * 2).start();
            }
            // The selected child grows to 105% over twice the text animator duration.
            child.animate().scaleX(1.05f).scaleY(1.05f).setDuration(FocusBorder.TEXT_ANIMATOR_DURATION * 2).start();
            mScaledChild = child;
        }
        // A position already told is skipped, as is a child with no position.
        if ((position == mSelectedPosition && mSelectionTold) || position == RecyclerView.NO_POSITION) {
            return;
        }
        mSelectedPosition = position;
        mSelectionTold = true;
        RecyclerView.ViewHolder holder = mBaseGridView.getChildViewHolder(child);
        List<OnChildViewHolderSelectedListener> listeners = new ArrayList<>(mSelectedListeners);
        if (mSelectedListener != null) {
            // mSelectedListener is told before every listener in mSelectedListeners.
            listeners.add(0, mSelectedListener);
        }
        for (OnChildViewHolderSelectedListener l : listeners) {
            // The subposition passed is always 0.
            l.onChildViewHolderSelected(mBaseGridView, holder, position, 0);
        }
        // requestChildFocus has already scrolled the focused child into view.
        for (OnChildViewHolderSelectedListener l : listeners) {
            l.onChildViewHolderSelectedAndPositioned(mBaseGridView, holder, position, 0);
        }
    }

    /**
     * Focus is about to leave the grid towards {@code next} (null when nothing lies that way).
     */
    View onFocusOut(View focused, int direction, View next) {
        if (mFocusOutListener != null) {
            View v = mFocusOutListener.getNextFocus(direction);
            if (v != null) {
                return v;
            }
        }
        // Maps the direction to the array index: left 0, up 1, right 2, down 3; any other
        // direction, such as forward or backward, gives -1 and returns next unchanged.
        int side = direction == View.FOCUS_LEFT ? 0 : direction == View.FOCUS_UP ? 1 : direction == View.FOCUS_RIGHT ? 2
                : direction == View.FOCUS_DOWN ? 3 : -1;
        if (side < 0) {
            return next;
        }
        // The id is searched from the root view, so the target may lie outside the grid; if it is
        // not found, the next fallback runs.
        if (mFocusOutId[side] != 0 && mFocusOutId[side] != View.NO_ID) {
            View v = mBaseGridView.getRootView().findViewById(mFocusOutId[side]);
            if (v != null) {
                return v;
            }
        }
        // An allowed side with no view that way (next null) still falls through, so focus stays on
        // the focused child.
        if (mFocusOutAllowed[side] && next != null) {
            return next;
        }
        // The end edge is down for a vertical grid and right for a horizontal one; e.g. pressing
        // down past the last row of a vertical grid with mLoadAllData set calls onNoMore.
        boolean atEnd = getOrientation() == VERTICAL ? side == 3 : side == 2;
        if (atEnd && mLoadAllData && mNoMoreListener != null) {
            mNoMoreListener.onNoMore();
        }
        // Left and right shake along X, up and down along Y; the left side alone can be exempted.
        if (mShowShake && focused != null && !(side == 0 && mDisableLeftShake)) {
            shake(focused, side == 0 || side == 2);
        }
        // Returning the focused view keeps focus where it is.
        return focused;
    }

    private static void shake(View v, boolean horizontal) {
        // The offset is 6 dp, e.g. 12 px at density 2; the view moves out for 60 ms and back for
        // 60 ms.
        float d = v.getResources().getDisplayMetrics().density * 6;
        if (horizontal) {
            v.animate().translationX(d).setDuration(60).withEndAction(() -> v.animate().translationX(0).setDuration(60).start()).start();
        } else {
            v.animate().translationY(d).setDuration(60).withEndAction(() -> v.animate().translationY(0).setDuration(60).start()).start();
        }
    }
}
