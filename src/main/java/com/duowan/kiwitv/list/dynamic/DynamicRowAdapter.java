/*
 * Lays out a RecyclerView list whose rows each hold several item views. Each row's height comes
 * from a sample item of the row's type and a count from IRowItemAdapter. On bind, a
 * DynamicRowHolder returns its pooled item holders to the cache. It then either stacks items into
 * ColumnView slots inside a horizontal LinearLayout or, when the count is zero, feeds them to a
 * nested RowListGridView whose adapter draws holders from the same pool. Every item bind passes
 * through the registered BindingInterceptors. Row attach and detach reach the pooled holders
 * through a child-attach listener that is registered only while the adapter is attached to a
 * RecyclerView.
 */
package com.duowan.kiwitv.list.dynamic;

import android.content.Context;
import android.database.Observable;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.DebugUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.view.DividerDrawable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An adapter which can render list with multi type items .
 * The difference between this and others is the adapter can make row has different sizes .
 * <p>
 * How to use ?
 * - First You must implements a {@link IRowItemAdapter} to return a {@link IRowItemHolder}
 * - then create a {@link DynamicRowAdapter} for your presenter
 * - for more details please see there codes
 */
public class DynamicRowAdapter<ROW_DATA, ITEM_DATA> extends RecyclerView.Adapter<DynamicRowAdapter.DynamicRowHolder<ROW_DATA, ITEM_DATA>> {

    private static final String TAG = "DynamicRowAdapter";
    /**
     * Supplies every row type, item type, height, padding and item holder; row holders and nested
     * grids reach it through the outer adapter instance.
     */
    private final IRowItemAdapter<ROW_DATA, ITEM_DATA> mItemAdapter;
    /**
     * Gap counted after each item stacked in a column and used as the divider size of every row;
     * it also enters the full-height test in add2Column.
     */
    private final int mVertSpace;
    private List<ROW_DATA> mData = new ArrayList<>();
    /**
     * Non-null only while attached; interceptors and item-adapter attach callbacks receive this
     * value, so they can see null after the adapter is detached.
     */
    private RecyclerView mRecyclerView;

    /**
     * Forwards window attach and detach of row views to their holders. The mIsAttach checks keep a
     * row from being dispatched twice, which would reach crashIfDebug in the holder.
     */
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            KLog.debug(TAG, "onChildViewAttachedToWindow %s", view.toString());
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(view);
                if (viewHolder instanceof DynamicRowHolder) {
                    DynamicRowHolder rowHolder = (DynamicRowHolder) viewHolder;
                    if (!rowHolder.mIsAttach) {
                        rowHolder.dispatchOnItemViewAttach(recyclerView);
                        KLog.debug(TAG, "onChildViewAttachedToWindow viewHolder %s", viewHolder.toString());
                    }
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            KLog.debug(TAG, "onChildViewDetachedFromWindow %s", view.toString());
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(view);
                if (viewHolder instanceof DynamicRowHolder) {
                    DynamicRowHolder rowHolder = (DynamicRowHolder) viewHolder;
                    if (rowHolder.mIsAttach) {
                        rowHolder.dispatchOnItemViewDetached(recyclerView);
                        KLog.debug(TAG, "onChildViewDetachedFromWindow viewHolder %s", viewHolder.toString());
                    }
                }
            }
        }
    };

    /**
     * Interceptors run after every item bind. android.database.Observable rejects a null or
     * already registered interceptor with an exception, and unregistering one that was never
     * registered also throws.
     */
    private ObservableWrapper<BindingInterceptor<ITEM_DATA>> mBindingInterceptors = new ObservableWrapper<>();

    /**
     * You must implements a {@link IRowItemAdapter} to use
     */
    public DynamicRowAdapter(@NonNull IRowItemAdapter<ROW_DATA, ITEM_DATA> itemAdapter, int vertSpace) {
        this.mItemAdapter = itemAdapter;
        mVertSpace = vertSpace;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type selects which holders RecyclerView may reuse for this row; the same value
        // is the item type that those holders pool, see createItem.
        return mItemAdapter.getRowType(mData.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The listener is added here and removed in onDetachedFromRecyclerView, so attach
        // forwarding only runs for the RecyclerView currently holding the adapter.
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            // Rows still on screen get their detach dispatch here, because the listener is about
            // to be removed and would never report them.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (viewHolder instanceof DynamicRowHolder && ((DynamicRowHolder) viewHolder).mIsAttach) {
                    ((DynamicRowHolder) viewHolder).dispatchOnItemViewDetached(recyclerView);
                }
            }
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
            mRecyclerView = null;
        }
    }

    private ROW_DATA getDataByPosition(int position) {
        return mData.get(position);
    }

    /**
     * Rows neither clip nor take focus, so focus lands on the item views and items may draw
     * outside the row bounds.
     */
    private static LinearLayout createRowContainer(ViewGroup parent) {
        LinearLayout rowContainer = new LinearLayout(parent.getContext());
        rowContainer.setClipChildren(false);
        rowContainer.setClipToPadding(false);
        rowContainer.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        rowContainer.setFocusable(false);
        rowContainer.setFocusableInTouchMode(false);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rowContainer;
    }

    @NonNull
    @Override
    public DynamicRowHolder<ROW_DATA, ITEM_DATA> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout rowContainer = createRowContainer(parent);
        // Each holder builds one sample item of viewType at construction; that item's height fixes
        // the row's item height for the holder's whole life.
        return new DynamicRowHolder<>(this, rowContainer, viewType, mVertSpace);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicRowHolder<ROW_DATA, ITEM_DATA> itemRowHolder, int position) {
        // The holder recomputes padding, height and item layout on every bind, so rows of one type
        // may differ in size.
        ROW_DATA rowData = getDataByPosition(position);
        itemRowHolder.refreshRow(rowData, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @UiThread
    public void refreshData(List<ROW_DATA> newData) {
        // A null list empties the adapter; the full notify rebinds every visible row.
        mData.clear();
        if (newData != null) {
            mData.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @UiThread
    public void addData2End(List<ROW_DATA> newData) {
        // Null or empty input is ignored so that no zero-length range insert is sent.
        if (newData == null || newData.size() == 0) {
            return;
        }

        int start = mData.size();
        mData.addAll(newData);
        int end = mData.size();
        // Example: with 10 rows and 4 new ones, start is 10 and count is 4, so positions 10 to 13
        // are announced as inserted.
        int count = end - start;
        notifyItemRangeInserted(start, count);
    }

    @UiThread
    public void updateRowData(int position, ROW_DATA rowData) {
        // Out-of-range positions are ignored rather than thrown.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.set(position, rowData);
        notifyItemChanged(position);
    }

    public void addBindingInterceptor(BindingInterceptor<ITEM_DATA> interceptor) {
        mBindingInterceptors.registerObserver(interceptor);
    }

    public void removeBindingInterceptor(BindingInterceptor<ITEM_DATA> interceptor) {
        mBindingInterceptors.unregisterObserver(interceptor);
    }

    /**
     * Called after refreshHolder. positionInAdapter is the row's position, not the item's index
     * inside the row. Observers are iterated straight from the live list, so registering or
     * unregistering during a callback would throw ConcurrentModificationException.
     */
    private void interceptHolderBind(IRowItemHolder<ITEM_DATA> holder, ITEM_DATA itemData, int positionInAdapter) {
        final List<BindingInterceptor<ITEM_DATA>> observers = mBindingInterceptors.getObserver();
        for (BindingInterceptor<ITEM_DATA> observer : observers) {
            observer.onDataBinding(mRecyclerView, holder, itemData, positionInAdapter);
        }
    }

    public interface BindingInterceptor<ITEM_DATA> {
        void onDataBinding(RecyclerView recyclerView, IRowItemHolder<ITEM_DATA> holder, ITEM_DATA itemData, int positionInAdapter);
    }

    /**
     * Exposes Observable's protected observer list so that interceptHolderBind can iterate it
     * without a copy.
     */
    private static class ObservableWrapper<T> extends Observable<T> {
        private List<T> getObserver() {
            return mObservers;
        }
    }

    /**
     * Vertical stack for items shorter than the row. currentHeight grows by each added item's
     * height plus the vertical space, and refreshSolidList checks that running total against the
     * row height.
     */
    private static class ColumnView extends LinearLayout {

        int currentHeight;

        private ColumnView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
    }

    /**
     * Holds one row: either a horizontal scroll list or fixed columns of items.
     */
    static class DynamicRowHolder<ROW_DATA, ITEM_DATA> extends RecyclerView.ViewHolder {

        private final DynamicRowAdapter<ROW_DATA, ITEM_DATA> mListAdapter;
        /**
         * Stays -1 until the first refreshRow; every item bind reports this value as the position.
         */
        private int mRowPositionInAdapter = -1;
        /**
         * Height of the sample item built in the constructor; it is the unit of the row height
         * formula in refreshRow.
         */
        private final int mRowItemHeight;
        private final LinearLayout mRowContainer;
        private final int mViewType;
        private final DividerDrawable mDivider;
        private final int mVertSpace;
        private Rect mTempRect = new Rect();
        /**
         * Idle holders of the row's own type; the constructor seeds it with the sample item.
         */
        private LinkedList<IRowItemHolder<ITEM_DATA>> mRowItemCache = new LinkedList<>();
        /**
         * Holders of the row's own type currently bound in this row or its grid; refreshCache
         * moves them back to mRowItemCache.
         */
        private LinkedList<IRowItemHolder<ITEM_DATA>> mRowItemUsing = new LinkedList<>();
        private LinkedList<IRowItemHolder<ITEM_DATA>> mRowItemAll = new LinkedList<>();
        private List<ITEM_DATA> mItemData = new ArrayList<>();
        /**
         * True between dispatchOnItemViewAttach and dispatchOnItemViewDetached; decides whether a
         * newly created pooled holder gets onHolderAttach at once.
         */
        private boolean mIsAttach = false;
        /**
         * Built lazily the first time a row has a zero count, then kept for later binds.
         */
        private RowListGridView<ROW_DATA, ITEM_DATA> mRowList;

        private DynamicRowHolder(@NonNull DynamicRowAdapter<ROW_DATA, ITEM_DATA> listAdapter, @NonNull LinearLayout itemView, int viewType, int vertSpace) {
            super(itemView);
            mListAdapter = listAdapter;
            mRowContainer = itemView;
            mViewType = viewType;
            KLog.debug(TAG, "create row holder type %d", mViewType);
            mVertSpace = vertSpace;
            // The sample item only goes into the pool here; it is placed in the container later,
            // when a bind asks for an item of this type.
            final IRowItemHolder<ITEM_DATA> rowItem = mListAdapter.mItemAdapter.createRowItem(itemView, viewType);
            mRowItemCache.push(rowItem);
            mRowItemHeight = rowItem.getItemHeight();
            mDivider = new DividerDrawable();
            mDivider.setDividerHeight(vertSpace);
            mRowContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // The item adapter's spacing is requested with the row type and becomes the divider's
            // second size; the container draws the divider only between its children.
            int space = listAdapter.mItemAdapter.getRowItemSpace(viewType);
            mDivider.setDivider(vertSpace, space);
            mRowContainer.setDividerDrawable(mDivider);
        }

        public int getRowPosition() {
            return mRowPositionInAdapter;
        }

        public int getRowType() {
            return mViewType;
        }

        void refreshRow(ROW_DATA rowData, int positionInAdapter) {
            // The order matters: item data is copied and the pool reclaimed before the row
            // position changes, and the position changes before any item is bound, so interceptors
            // see the new position.
            List<ITEM_DATA> itemData = mListAdapter.mItemAdapter.getItemDataFromRow(rowData);
            int columNum = mListAdapter.mItemAdapter.getRowCount(rowData);
            mItemData.clear();
            mItemData.addAll(itemData);
            refreshCache();
            mRowPositionInAdapter = positionInAdapter;
            ViewGroup.LayoutParams layoutParams = mRowContainer.getLayoutParams();
            mTempRect.setEmpty();
            // The rect is emptied first, so an item adapter that writes nothing gives zero
            // padding.
            mListAdapter.mItemAdapter.getRowPadding(rowData, positionInAdapter, mTempRect);
            mRowContainer.setPadding(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom);

            // A count of zero selects the scroll list but is sized as a single slot; the branch
            // below still tests the raw count.
            int columnNum = columNum == 0 ? 1 : columNum;
            // Example: item height 200, divider height 20, count 2 and padding 10 top and 10
            // bottom give 200*2 + 20*1 + 20 = 440. With count 0 the result is 200 + 0 + 20 = 220.
            int itemHeight = mRowItemHeight * columnNum + mDivider.getIntrinsicHeight() * (columnNum - 1) + mTempRect.top + mTempRect.bottom;

            layoutParams.height = itemHeight;
            if (columNum == 0) {
                refreshHorizScrollList(mItemData, itemHeight);
            } else {
                refreshSolidList(mItemData, itemHeight, columnNum);
            }
            // Moves the row to the end of its parent's drawing order, so its unclipped items draw
            // over neighbouring rows.
            mRowContainer.bringToFront();
            KLog.debug(TAG, "refresh row with height %d", layoutParams.height);
        }

        @UiThread
        private void refreshCache() {
            // The container and the grid are emptied first so that item views leave their old
            // parents before they return to the pool.
            mRowContainer.removeAllViews();
            if (mRowList != null) {
                mRowList.clear();
            }
            IRowItemHolder<ITEM_DATA> rowItem;
            //refresh used cache
            while ((rowItem = mRowItemUsing.poll()) != null) {
                // Only holders of the row type go back to the cache. A holder whose view is null,
                // or whose parent is not a ViewGroup, is dropped from the pool.
                if (rowItem.getItemViewType() == mViewType) {
                    View view = rowItem.getItemView();
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent != null) {
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(view);
                            } else {
                                continue;
                            }
                        }
                        mRowItemCache.push(rowItem);
                    }
                } else {
                    // A holder of another type leaves the pool here; the item adapter is told of
                    // its detach only when the row is attached.
                    if (mIsAttach) {
                        mListAdapter.mItemAdapter.onHolderDetached(mListAdapter.mRecyclerView, rowItem);
                    }
                }
            }
        }

        private RowListGridView<ROW_DATA, ITEM_DATA> getOrCreateRowList() {
            if (mRowList == null) {
                // The divider's intrinsic width becomes the grid's horizontal spacing, the same
                // gap the container's divider leaves between column slots.
                mRowList = new RowListGridView<>(itemView.getContext(), this, mListAdapter.mItemAdapter, mDivider.getIntrinsicWidth());
            }
            return mRowList;
        }

        private void refreshHorizScrollList(List<ITEM_DATA> itemData, int rowHeight) {
            // The grid fills the row width and takes the full computed row height, padding
            // included.
            LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            RowListGridView<ROW_DATA, ITEM_DATA> rowList = getOrCreateRowList();
            mRowContainer.addView(rowList, rowLayoutParam);
            rowList.setData(itemData);
        }

        /**
         * Fills column slots from left to right. An item joins the current slot while the slot's
         * height plus the item's height stays within rowHeight; otherwise it opens the next slot.
         */
        private void refreshSolidList(List<ITEM_DATA> itemData, int rowHeight, int columNum) {
            int columnPosition = 0;
            int columnHeight = 0;
            for (ITEM_DATA itemDatum : itemData) {
                IRowItemHolder<ITEM_DATA> rowItem = createItem(mRowContainer, mListAdapter.mItemAdapter.getItemType(itemDatum));
                ViewParent parent = rowItem.getItemView().getParent();
                if (parent != null) {
                    // Item views must arrive without a parent; for pooled holders, refreshCache is
                    // what detaches them.
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }
                refreshItem(rowItem, itemDatum);

                // Zero means the current slot is empty, so the first item is placed without a fit
                // check.
                if (columnHeight == 0) {
                    columnHeight = add2Column(rowItem, rowHeight, columNum, columnPosition);
                } else if ((columnHeight + rowItem.getItemHeight()) <= rowHeight) {
                    columnHeight = add2Column(rowItem, rowHeight, columNum, columnPosition);
                } else {
                    // Example with rowHeight 440, vertSpace 20 and items 200 tall: the first
                    // returns 220; the second fits because 220 + 200 = 420 <= 440 and returns 440;
                    // the third fails 440 + 200 <= 440 and opens slot 1.
                    columnPosition++;
                    columnHeight = add2Column(rowItem, rowHeight, columNum, columnPosition);
                }
            }
        }

        private int add2Column(IRowItemHolder<ITEM_DATA> rowItem, int rowHeight, int columnNum, int columnPosition) {
            // Slots are the container's children by index. refreshCache empties the container on
            // every bind, so a null child means a fresh slot.
            View child = mRowContainer.getChildAt(columnPosition);
            if (child != null && !(child instanceof ColumnView)) {
                mRowContainer.removeViewAt(columnPosition);
            }

            // Missing params default to wrap width and the item's height, and params of another
            // class are copied into LinearLayout params. Existing LinearLayout params are changed
            // in place. Wrap or match heights become getItemHeight, so stacked items keep fixed
            // heights.
            ViewGroup.LayoutParams childParms = rowItem.getItemView().getLayoutParams();
            if (childParms == null) {
                childParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowItem.getItemHeight());
            } else if (!(childParms instanceof LinearLayout.LayoutParams)) {
                childParms = new LinearLayout.LayoutParams(childParms);
            }

            if (childParms.height == ViewGroup.LayoutParams.WRAP_CONTENT || childParms.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childParms.height = rowItem.getItemHeight();
            }

            // an item as tall as the row takes the whole column slot by itself
            if ((rowItem.getItemHeight() + mVertSpace) >= rowHeight) {
                if (child != null) {
                    mRowContainer.removeViewAt(columnPosition);
                }
                // Example with rowHeight 440 and vertSpace 20: an item 420 tall meets 420 + 20 >=
                // 440 and becomes the slot itself. Returning 420 sends the next item to a new slot
                // unless that item is at most 20 tall.
                mRowContainer.addView(rowItem.getItemView(), columnPosition, childParms);
                return rowItem.getItemHeight();
            } else {
                if (child == null) {
                    // A new column shows the row's divider between its items and gets the full row
                    // height.
                    child = new ColumnView(mRowContainer.getContext());
                    ((ColumnView) child).setDividerDrawable(mDivider);
                    ((ColumnView) child).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
                    mRowContainer.addView(child, columnPosition, linearLayoutParams);
                }
                ColumnView columnView = (ColumnView) child;
                columnView.addView(rowItem.getItemView(), childParms);
                // The running total includes the vertical space after every item, the last one
                // too, and it is what the fit check in refreshSolidList compares.
                columnView.currentHeight += rowItem.getItemHeight() + mVertSpace;
                return columnView.currentHeight;
            }
        }

        public DynamicRowAdapter<ROW_DATA, ITEM_DATA> getListAdapter() {
            return mListAdapter;
        }

        @UiThread
        private void refreshItem(IRowItemHolder<ITEM_DATA> rowItem, ITEM_DATA itemDatum) {
            rowItem.refreshHolder(itemDatum);
            // Every item bind, in fixed columns or in the grid, goes through here, so interceptors
            // always run after the holder has refreshed.
            mListAdapter.interceptHolderBind(rowItem, itemDatum, mRowPositionInAdapter);
        }

        @UiThread
        private IRowItemHolder<ITEM_DATA> createItem(ViewGroup parent, int type) {
            final IRowItemHolder<ITEM_DATA> rowItem;
            // An item whose type differs from the row's is created anew on every call and is never
            // pooled or tracked, so dispatchOnItemViewAttach never reaches it.
            if (type != mViewType) {
                rowItem = mListAdapter.mItemAdapter.createRowItem(parent, type);
                KLog.debug(TAG, "get holder type %d ,holder %s ", rowItem.getItemViewType(), rowItem.toString());
                ViewParent parent1 = rowItem.getItemView().getParent();
                if (parent1 != null) {
                    throw new IllegalArgumentException("row item has a parent while creating item view ");
                }

                ViewGroup.LayoutParams layoutParams = rowItem.getItemView().getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowItem.getItemHeight());
                    rowItem.getItemView().setLayoutParams(layoutParams);
                }
                return rowItem;
            }

            // A pooled holder was already reported attached, by the row dispatch or at creation
            // below, so reusing it needs no callback.
            rowItem = mRowItemCache.poll();
            if (rowItem != null) {
                mRowItemUsing.push(rowItem);
                return rowItem;
            }

            final IRowItemHolder<ITEM_DATA> rowHolder = mListAdapter.mItemAdapter.createRowItem(parent, type);
            // A pooled holder created while the row is attached is reported at once, since the
            // row-level dispatch has already run.
            if (mIsAttach) {
                mListAdapter.mItemAdapter.onHolderAttach(mListAdapter.mRecyclerView, rowHolder);
            }
            mRowItemUsing.push(rowHolder);
            return rowHolder;
        }

        @UiThread
        private void dispatchOnItemViewAttach(RecyclerView recyclerView) {
            // Both pool lists are notified, so each pooled holder, bound or idle, follows the
            // row's attach state.
            if (mIsAttach) {
                DebugUtils.crashIfDebug(TAG, "row item has been attach to recycler view ");
            } else {
                mIsAttach = true;
                for (IRowItemHolder<ITEM_DATA> holder : mRowItemUsing) {
                    mListAdapter.mItemAdapter.onHolderAttach(recyclerView, holder);
                }
                for (IRowItemHolder<ITEM_DATA> holder : mRowItemCache) {
                    mListAdapter.mItemAdapter.onHolderAttach(recyclerView, holder);
                }
            }
        }

        /**
         * Mirror of the attach dispatch; the child listener calls it, and
         * onDetachedFromRecyclerView calls it for rows still shown.
         */
        @UiThread
        private void dispatchOnItemViewDetached(RecyclerView recyclerView) {
            if (!mIsAttach) {
                DebugUtils.crashIfDebug(TAG, "row item has not been attach to recycler view ");
            } else {
                mIsAttach = false;
                for (IRowItemHolder<ITEM_DATA> holder : mRowItemUsing) {
                    mListAdapter.mItemAdapter.onHolderDetached(recyclerView, holder);
                }

                for (IRowItemHolder<ITEM_DATA> holder : mRowItemCache) {
                    mListAdapter.mItemAdapter.onHolderDetached(recyclerView, holder);
                }
            }
        }
    }

    public interface IRowItemHolder<ITEM_DATA> {

        View getItemView();

        void refreshHolder(ITEM_DATA data);

        int getItemHeight();

        int getItemViewType();
    }

    /**
     * Nested horizontal grid for rows with a zero count; its adapter takes holders from the owning
     * row's pool through createItem and binds them through refreshItem.
     */
    private static class RowListGridView<ROW_DATA, ITEM_DATA> extends HorizontalGridView {

        private final DynamicRowHolder<ROW_DATA, ITEM_DATA> mRowHolder;
        private final IRowItemAdapter<ROW_DATA, ITEM_DATA> mItemAdapter;
        private RowListAdapter mAdapter;

        RowListGridView(Context context, DynamicRowHolder<ROW_DATA, ITEM_DATA> rowHolder, IRowItemAdapter<ROW_DATA, ITEM_DATA> itemAdapter, int space) {
            super(context);
            mRowHolder = rowHolder;
            mItemAdapter = itemAdapter;
            initRowList(space);
        }

        private void initRowList(int space) {
            setHorizontalSpacing(space);
            setClipChildren(false);
            setClipToPadding(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setRowAdapter(new RowListAdapter());
            setFocusScrollStrategy(1);
            GridLayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ");
                layoutManager = new GridLayoutManager(this);
            }
            layoutManager.setFocusOutAllowed(true, false, true, false);
            layoutManager.setmShowShakeState(true);
            layoutManager.setLoadAllData(true);
        }

        void setRowAdapter(RowListAdapter adapter) {
            super.setAdapter(adapter);
            mAdapter = adapter;
        }

        /**
         * Blocked so that mAdapter cannot differ from the adapter the grid shows; setRowAdapter is
         * the only way in.
         */
        @Override
        public void setAdapter(@Nullable Adapter adapter) {
            throw new IllegalArgumentException("for argument safe , please call setRowAdapter to instead of this method ");
        }

        /**
         * An empty grid is left alone. Otherwise the data is dropped without a notify, views are
         * removed from the layout manager, and the layout manager is detached and set again so the
         * RecyclerView lets go of the views it held. This frees the row's pooled item views before
         * refreshCache returns them.
         */
        void clear() {
            if (mAdapter.mListData.size() == 0) {
                return;
            }
            mAdapter.clearData();
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                layoutManager.removeAllViews();
            }
            setLayoutManager(null);
            setLayoutManager(layoutManager);
        }

        void setData(List<ITEM_DATA> itemData) {
            mAdapter.setListData(itemData);
        }

        /**
         * Wraps an IRowItemHolder as a RecyclerView.ViewHolder whose itemView is the item's view.
         */
        private static class RowListItemProxy extends RecyclerView.ViewHolder {
            private final IRowItemHolder mItemHolder;

            private RowListItemProxy(@NonNull IRowItemHolder itemHolder) {
                super(itemHolder.getItemView());
                mItemHolder = itemHolder;
            }
        }


        private class RowListAdapter extends RecyclerView.Adapter<RowListItemProxy> {
            private List<ITEM_DATA> mListData = new ArrayList<>();
            /**
             * Tracks whether this adapter is attached to a RecyclerView.
             */
            private AtomicBoolean mHasAttach = new AtomicBoolean(false);

            @Override
            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                mHasAttach.set(true);
            }

            @Override
            public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onDetachedFromRecyclerView(recyclerView);
                mHasAttach.set(false);
            }

            @NonNull
            @Override
            public RowListItemProxy onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Items of the row's type come from the row's pool; items of other types are
                // created anew, see createItem.
                final IRowItemHolder<ITEM_DATA> holder = mRowHolder.createItem(parent, viewType);
                return new RowListItemProxy(holder);
            }

            @Override
            public void onBindViewHolder(@NonNull RowListItemProxy holder, int position) {
                mRowHolder.refreshItem(holder.mItemHolder, mListData.get(position));
            }

            @UiThread
            void setListData(List<ITEM_DATA> data) {
                mListData.clear();
                if (data != null) {
                    mListData.addAll(data);
                }
                // A null list empties the grid.
                notifyDataSetChanged();
            }

            void clearData() {
                // Clears without any notify; the grid's clear() resets the layout manager instead.
                mListData.clear();
            }

            @Override
            public int getItemCount() {
                return mListData.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The grid's view type is the item type, so RecyclerView asks for a separate
                // holder for each item type.
                return mItemAdapter.getItemType(mListData.get(position));
            }
        }
    }
}
