package ryxq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown with one layout; bindView fills a row. As a drop-down of an
 * AutoCompleteTextView it offers every item whatever is typed.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter implements Filterable {
    private final Context mContext;
    private final int mLayout;
    private final List<T> mItems = new ArrayList<T>();

    public SimpleListAdapter(Context context, int layout) {
        mContext = context;
        mLayout = layout;
    }

    protected abstract void bindView(View view, T item);

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mItems.remove(item);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        bindView(view, getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = mItems;
                results.count = mItems.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
