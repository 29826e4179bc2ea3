/*
 * Turns a RecyclerView into a D-pad grid driven by a GridLayoutManager, which holds the selected
 * position, the spacing decoration and the focus-out rules. Focus entering the grid, by
 * requestFocus or by a focus search from outside, is sent to the child at the selected position.
 * Each focus change within the grid is reported to the layout manager, and a move that would leave
 * the grid is handed to the layout manager to settle. setSelectedPosition may be called before the
 * target child exists; the request is kept and completed after the next layout.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.base.R;
import com.duowan.base.widget.TvRecyclerLayout;

import java.util.ArrayList;

/**
 * A focus-driven grid for D-pad screens: keeps a selected position, sends focus that enters the
 * grid to the selected child, and asks its {@link GridLayoutManager} where focus that leaves goes.
 */
public abstract class BaseGridView extends RecyclerView {
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private int mFocusScrollStrategy;
    private ViewHolderTask mPendingTask;
    private int mPendingPosition = NO_POSITION;

    /**
     * Package-private, so subclasses in this package fix the orientation. XML attributes set
     * focus-out per side (allowed when absent) and the spacing (0 when absent).
     */
    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(this, orientation));
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
            getLayoutManager().setFocusOutAllowed(a.getBoolean(R.styleable.lbBaseGridView_focusOutLeft, true),
                    a.getBoolean(R.styleable.lbBaseGridView_focusOutTop, true),
                    a.getBoolean(R.styleable.lbBaseGridView_focusOutRight, true),
                    a.getBoolean(R.styleable.lbBaseGridView_focusOutBottom, true));
            getLayoutManager().setFocusOutId(a.getResourceId(R.styleable.lbBaseGridView_focusOutLeftId, 0),
                    a.getResourceId(R.styleable.lbBaseGridView_focusOutTopId, 0),
                    a.getResourceId(R.styleable.lbBaseGridView_focusOutRightId, 0),
                    a.getResourceId(R.styleable.lbBaseGridView_focusOutBottomId, 0));
            getLayoutManager().setHorizontalSpacing(a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_horizontalSpacing, 0));
            getLayoutManager().setVerticalSpacing(a.getDimensionPixelSize(R.styleable.lbBaseGridView_android_verticalSpacing, 0));
            // recycle returns the TypedArray to the system pool, so it must come after the last
            // read.
            a.recycle();
        }
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return (GridLayoutManager) super.getLayoutManager();
    }

    /**
     * Only a {@link GridLayoutManager} fits; its spacing decoration replaces the previous one's.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        // On the first call, from the constructor, there is no previous manager, so only the new
        // decoration is added; a manager of any other type fails the cast.
        GridLayoutManager old = getLayoutManager();
        if (old != null) {
            removeItemDecoration(old.mSpacing);
        }
        super.setLayoutManager(layout);
        addItemDecoration(((GridLayoutManager) layout).mSpacing);
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, null);
    }

    /**
     * Selects and shows the position; the task runs on its view holder once that is laid out.
     */
    public void setSelectedPosition(int position, ViewHolderTask task) {
        // A new call replaces any task still pending from an earlier call, and that earlier task
        // then never runs.
        getLayoutManager().mSelectedPosition = position;
        mPendingPosition = position;
        mPendingTask = task;
        scrollToPosition(position);
        // If the holder is not laid out yet, a layout is requested and onLayout tries the task
        // again.
        if (!runPendingTask()) {
            requestLayout();
        }
    }

    public int getSelectedPosition() {
        return getLayoutManager().mSelectedPosition;
    }

    private boolean runPendingTask() {
        if (mPendingPosition == NO_POSITION) {
            // With nothing pending, the call from onLayout does nothing.
            return true;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(mPendingPosition);
        if (holder == null) {
            return false;
        }
        // Focus follows the selection only while the grid holds focus; otherwise the position is
        // just remembered for when focus enters.
        if (hasFocus() && holder.itemView != getFocusedChild()) {
            holder.itemView.requestFocus();
        }
        // State is cleared before the task runs, so a task that calls setSelectedPosition leaves
        // its new request pending instead of having it wiped.
        ViewHolderTask task = mPendingTask;
        mPendingTask = null;
        mPendingPosition = NO_POSITION;
        if (task != null) {
            task.run(holder);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children are placed, which is when the holder for a pending position can
        // first be found.
        runPendingTask();
    }

    public void addOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        getLayoutManager().mSelectedListeners.add(listener);
    }

    public void setOnChildLaidOutListener(OnChildLaidOutListener listener) {
        getLayoutManager().mLaidOutListener = listener;
    }

    public void setOnFocusOutListener(TvRecyclerLayout.OnFocusOutListener listener) {
        getLayoutManager().setOnFocusOutListener(listener);
    }

    public void setHorizontalSpacing(int spacing) {
        getLayoutManager().setHorizontalSpacing(spacing);
    }

    public void setVerticalSpacing(int spacing) {
        getLayoutManager().setVerticalSpacing(spacing);
    }

    public void setItemSpacing(int spacing) {
        getLayoutManager().setHorizontalSpacing(spacing);
        getLayoutManager().setVerticalSpacing(spacing);
    }

    public void setGravity(int gravity) {
        getLayoutManager().setGravity(gravity);
    }

    public void setFocusScrollStrategy(int strategy) {
        mFocusScrollStrategy = strategy;
    }

    public int getFocusScrollStrategy() {
        return mFocusScrollStrategy;
    }

    public int getNumRows() {
        return getLayoutManager().getNumRows();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Every focus change to a child passes through here, so the layout manager is told of each
        // one.
        getLayoutManager().onChildSelected(child);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Focus entering the grid goes to the selected child; if that child is not laid out or
        // refuses focus, the default search over all children runs.
        View selected = getLayoutManager().findViewByPosition(getLayoutManager().mSelectedPosition);
        if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While focus is outside the grid, only the selected child's focusables are offered, so a
        // directional search from outside lands on it; once focus is inside, all children compete
        // normally.
        if (!hasFocus()) {
            View selected = getLayoutManager().findViewByPosition(getLayoutManager().mSelectedPosition);
            if (selected != null) {
                selected.addFocusables(views, direction, focusableMode);
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        // The move stays inside when the search found a child other than the grid itself.
        // Otherwise the layout manager decides, given the original result, which may be null or a
        // view outside the grid.
        if (next != null && next != this && isDescendant(next)) {
            return next;
        }
        return getLayoutManager().onFocusOut(focused, direction, next);
    }

    private boolean isDescendant(View v) {
        // Walks up the parents until it reaches one that is not a View, such as the view root.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
