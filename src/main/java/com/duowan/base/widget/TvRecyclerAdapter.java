/*
 * A generic RecyclerView adapter that holds its items in mItems and leaves two things to
 * subclasses: the layout for each view type and the binding of each item. setItems, addItems and
 * removeItem change the list and send the matching range notifications. The shared click listener
 * is attached to each holder's root view when the holder is created, so it must be set before
 * holders exist. ViewHolder caches child views by id, so each id is searched only once.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TvRecyclerAdapter<T> extends RecyclerView.Adapter<TvRecyclerAdapter.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private Fragment mFragment;
    protected List<T> mItems = new ArrayList<T>();

    public TvRecyclerAdapter(Context context) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public TvRecyclerAdapter(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = fragment.getContext();
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * This runs only while holders are created, so a listener set later reaches only holders
     * created afterwards. Overrides should call super to keep the listener.
     */
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        if (mOnClickListener != null) {
            viewHolder.getItemView().setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemLayout = getItemLayout(viewType);
        View itemView = mInflater.inflate(itemLayout, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        onCreatedViewHolder(viewType, viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem returns null for a null entry or a bad position, and the check below skips it.
        // handleItem therefore never receives null.
        int viewType = getItemViewType(position);
        T item = getItem(position);
        if (item != null) {
            handleItem(viewType, position, item, holder);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    public final T getItem(int position) {
        T item = null;
        // Any failure, such as position 5 in a list of 3, gives null instead of an exception.
        try {
            item = mItems.get(position);
        } catch (Throwable e) {
        }
        return item;
    }

    public void setItems(List<T> data) {
        // The old size is captured before clearing, so the notifications describe the previous
        // count.
        int oldSize = mItems.size();
        mItems.clear();
        // Null data empties the list: old 4 and new 0 gives removed(0, 4), then changed(0, 0).
        if (data != null) {
            mItems.addAll(data);
        }
        int newSize = mItems.size();
        // Growth is reported as changes, then insertions. Old 3 and new 5 gives changed(0, 3),
        // then inserted(3, 2); old 5 and new 2 gives removed(2, 3), then changed(0, 2).
        if (newSize >= oldSize) {
            notifyItemRangeChanged(0, oldSize);
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            notifyItemRangeRemoved(newSize, oldSize-newSize);
            notifyItemRangeChanged(0, newSize);
        }
    }

    public final void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // New items are appended at the old end: 3 items plus 2 gives inserted(3, 2).
        int positionStart = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    public boolean removeItem(int position) {
        // A position at or past the end returns false and changes nothing.
        if (position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }

    /**
     * This returns the live backing list, so changes made through it are not notified.
     */
    public final List<T> getItems() {
        return mItems;
    }

    public void displayImage(TvImageView imageView, String url){
        imageView.display(url);
    }

    protected abstract int getItemLayout(int viewType);

    protected abstract void handleItem(int viewType, int position, T item, ViewHolder viewHolder);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mItemView;
        /**
         * Maps view ids to child views found by findViewById. An id whose lookup returned null is
         * searched again on each call.
         */
        private SparseArray<View> mChildViews = new SparseArray<View>();

        public ViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
        }

        public View getItemView() {
            return mItemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T get(int viewId) {
            View childView = mChildViews.get(viewId);
            if (childView == null) {
                childView = mItemView.findViewById(viewId);
                mChildViews.put(viewId, childView);
            }
            return (T) childView;
        }

        /**
         * viewClass only fixes the return type. The cast is not checked at runtime, so a wrong
         * class fails where the caller uses the result.
         */
        public <T> T get(int viewId, Class<T> viewClass) {
            View childView = mChildViews.get(viewId);
            if (childView == null) {
                childView = mItemView.findViewById(viewId);
                mChildViews.put(viewId, childView);
            }
            return (T) childView;
        }

    }

}
