/*
 * Keeps a list of items for a RecyclerView, inflates each row from the layout a subclass picks for
 * its view type, and passes each non-null item to the subclass's handleItem for binding. Each row
 * is wrapped in a ViewHolder that caches child views by id. The click listener is attached when a
 * holder is created, so holders created before setOnItemClickListener is called never receive it.
 * Changes made through setItems, addItems and removeItem send the matching range notifications.
 */
package com.duowan.kiwitv.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class TvRecyclerAdapter<T> extends RecyclerView.Adapter<TvRecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mItemView;

        private SparseArray<View> mChildViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        public View getItemView() {
            return mItemView;
        }

        /**
         * The first findViewById result for each id is cached. An id that is not found caches
         * null, so later calls repeat the lookup.
         */
        public <T extends View> T get(int id) {
            T childView = (T) mChildViews.get(id);
            if (childView == null) {
                childView = (T) mItemView.findViewById(id);
                mChildViews.put(id, childView);
            }
            return childView;
        }

        /**
         * viewClass only fixes the return type; its value is never read.
         */
        public <T extends View> T get(int id, Class<T> viewClass) {
            T childView = (T) mChildViews.get(id);
            if (childView == null) {
                childView = (T) mItemView.findViewById(id);
                mChildViews.put(id, childView);
            }
            return childView;
        }

    }

    protected abstract int getItemLayout(int viewType);

    protected abstract void handleItem(int viewType, int position, T item, ViewHolder viewHolder);

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Set only by the fragment constructor; when present, displayImage loads through the fragment
     * instead of the context.
     */
    private Fragment mFragment;

    private View.OnClickListener mOnClickListener;

    /**
     * Being a LinkedList, each get(position) walks the list from one end.
     */
    protected List<T> mItems = new LinkedList<>();

    public TvRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public TvRecyclerAdapter(Fragment fragment) {
        mFragment = fragment;
        mContext = mFragment.getContext();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Runs once for each new holder, before any binding. An override that skips super leaves the
     * row without the click listener.
     */
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        if (mOnClickListener != null) {
            viewHolder.getItemView().setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = getItemLayout(viewType);
        View itemView = mInflater.inflate(layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        onCreatedViewHolder(viewType, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // A null item, including one for a position outside the list, leaves the holder's previous
        // content unbound.
        T item = getItem(position);
        if (item != null) {
            handleItem(viewType, position, item, holder);
        }
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public final int getItemCount() {
        return mItems.size();
    }

    /**
     * Any Throwable from the lookup, such as an out-of-range index, is swallowed and null is
     * returned.
     */
    public final T getItem(int position) {
        T item = null;
        try {
            item = mItems.get(position);
        } catch (Throwable e) {
        }
        return item;
    }

    /**
     * A shrink from 5 to 3 items reports positions 3 and 4 as removed, then positions 0 to 2 as
     * changed. Otherwise the old positions are reported as changed and the new ones as inserted.
     * A null list empties the adapter.
     */
    public final void setItems(List<T> items) {
        final int oldSize = mItems.size();
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        final int size = mItems.size();
        // With equal sizes, e.g. 4 to 4, positions 0 to 3 are reported as changed and zero items
        // as inserted.
        if (size >= oldSize) {
            notifyItemRangeChanged(0, oldSize);
            notifyItemRangeInserted(oldSize, size - oldSize);
        } else {
            notifyItemRangeRemoved(size, oldSize - size);
            notifyItemRangeChanged(0, size);
        }

    }

    public final void addItems(List<T> items) {
        // A null or empty list changes nothing and sends no notification.
        if (items != null && !items.isEmpty()) {
            int positionStart = mItems.size();
            mItems.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    public boolean removeItem(int position) {
        // A position at or past the end leaves the list unchanged and returns false.
        if (position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
            return true;
        }
        return false;
    }

    /**
     * Returns the adapter's own list, so changes made through it send no notifications.
     */
    public final List<T> getItems() {
        return mItems;
    }

    public void displayImage(TvImageView imageView, String url) {
        if (mFragment != null) {
            imageView.display(mFragment, url);
        } else {
            imageView.display(mContext, url);
        }
    }

}
