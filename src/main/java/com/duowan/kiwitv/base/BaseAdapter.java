/*
 * Generic RecyclerView adapter base that holds an item list and turns item-view clicks into
 * position callbacks. Subclasses create and bind holders through the abstract context-aware
 * overloads. The framework overloads wrap those: they register this adapter as each item view's
 * click listener and tag each view with its bound position, which onClick reads back. Several list
 * writers lock on a private monitor, but the notify calls run outside that lock.
 */
package com.duowan.kiwitv.base;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<ITEM extends AbstractLineItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    private final Context mContext;
    private final byte[] mLock = new byte[0];
    private List<ITEM> mItems = new ArrayList<ITEM>();
    /**
     * mOnItemClickListener 事件监听
     */
    private OnItemClickListener mOnItemClickListener;

    protected BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = onCreateViewHolder(mContext, parent, viewType);
        // One adapter instance serves as the click listener for every item view; the tag set at
        // bind time is what tells the clicks apart.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The tag is rewritten on every bind because holders are recycled to new positions.
        holder.itemView.setTag(position);
        onBindViewHolder(holder, getItem(position), position);
    }

    public abstract void onBindViewHolder(VH holder, ITEM item, int position);

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public ITEM getItem(final @IntRange(from = 0) int position) {
        // Out-of-range positions return null instead of throwing; for example, position 3 on a
        // 3-item list gives null.
        return mItems.size() > position && position >= 0 ? mItems.get(position) : null;
    }

    public List<ITEM> getItems() {
        // Returns the backing list itself, so changes made through it send no notifications.
        return mItems;
    }

    public void add(@NonNull ITEM item) {
        add(item, true);
    }

    public void add(@NonNull ITEM item, boolean notify) {
        synchronized (mLock) {
            mItems.add(item);
        }

        if (notify) {
            // The new item is last, so its index is size minus one; adding a third item notifies
            // position 2.
            notifyItemInserted(mItems.size() - 1);
        }
    }

    public final void addItems(List<ITEM> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // The start index is taken before appending: 5 existing items plus 3 new ones notify an
        // insert at 5 with count 3.
        final int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addAll(@NonNull List<ITEM> items, boolean notify) {
        synchronized (mLock) {
            mItems.addAll(items);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setData(@NonNull List<ITEM> roomInfoList, boolean notifyData) {
        synchronized (mLock) {
            // Keeps the caller's list object rather than a copy, so later add and remove calls
            // change that same list.
            mItems = roomInfoList;
        }

        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    public void replaceAll(@NonNull List<ITEM> roomInfoList, boolean notifyData) {
        synchronized (mLock) {
            // Unlike setData, copies the entries into the current list instead of adopting the
            // caller's list.
            mItems.clear();
            mItems.addAll(roomInfoList);
        }

        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    public void remove(@NonNull ITEM item) {
        // indexOf finds only the first equal item; if the item is absent, nothing is removed or
        // notified.
        int index = mItems.indexOf(item);

        if (index >= 0) {
            synchronized (mLock) {
                mItems.remove(index);
            }
            notifyItemRemoved(index);
        }
    }

    public void removeAll() {
        synchronized (mLock) {
            // No notification is sent here, so a separate notify call is needed to refresh the
            // view.
            mItems.clear();
        }
    }

    /**
     * setOnItemClickListener 事件监听。
     *
     * @param listener 所要绑定的监听。
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != mOnItemClickListener) {
            // The position comes from the tag set in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 自定义interface做事件监听
     *
     * @see #setOnItemClickListener(OnItemClickListener)
     */
    public interface OnItemClickListener {

        /**
         * 点击事件在position上便会触发到。
         *
         * @param v        点击的 view。
         * @param position 所点击的位置。
         */
        void onItemClick(View v, int position);

    }
}
