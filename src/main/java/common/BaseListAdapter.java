/*
 * Backs a list with an in-memory item list and one or more row layouts. getView reuses the
 * recycled row when one is given, otherwise inflates the layout at the index getItemLayoutIndex
 * returns, then binds through bindView, which by default forwards to bindItemView. Subclasses
 * override one of these two. addItem, removeItem and clearItems notify only while notify-on-change
 * is set, while setItems, addItems and clear always notify.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter of the older screens: holds its items and inflates one of its layouts for each
 * row (getItemLayoutIndex picks which), then binds it (bindView, or bindItemView).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int[] mLayouts;
    private final List<T> mItems = new ArrayList<T>();
    /**
     * When off, addItem, removeItem and clearItems change the list silently, and the caller must
     * call notifyDataSetChanged itself.
     */
    private boolean mNotifyOnChange = true;

    public BaseListAdapter(Context context, int[] layouts) {
        mContext = context;
        mLayouts = layouts;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the contents; a null collection leaves the list empty.
     */
    public void setItems(Collection<? extends T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setData(Collection<? extends T> items) {
        setItems(items);
    }

    public void addItems(Collection<? extends T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public void addItem(T item) {
        mItems.add(item);
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        mItems.remove(item);
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        mItems.clear();
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // Returns the backing list itself, so changes made through it send no notification.
        return mItems;
    }

    public int indexOf(T item) {
        return mItems.indexOf(item);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reports at least one view type, even for an empty layouts array; getItemLayoutIndex must
        // return values below this count.
        return Math.max(1, mLayouts.length);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutIndex(position);
    }

    protected int getItemLayoutIndex(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view is reused without re-inflating; the framework passes back only views
            // of the same view type, so its layout matches.
            view = LayoutInflater.from(mContext).inflate(mLayouts[getItemLayoutIndex(position)], parent, false);
        }
        bindView(view, getItem(position));
        return view;
    }

    protected void bindView(View convertView, T item) {
        bindItemView(convertView, item);
    }

    protected void bindItemView(View convertView, T item) {
    }
}
