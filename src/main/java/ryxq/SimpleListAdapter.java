package ryxq;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import common.BaseListAdapter;

/**
 * A list of items shown with one layout; bindView fills a row. As a drop-down of an
 * AutoCompleteTextView it offers every item whatever is typed.
 */
public abstract class SimpleListAdapter<T> extends BaseListAdapter<T> implements Filterable {

    public SimpleListAdapter(Context context, int layout) {
        super(context, new int[]{layout});
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = getItems();
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
