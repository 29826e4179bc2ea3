package ryxq;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * common.BaseListAdapter that also filters its items through the Filter it is given (an
 * AutoCompleteTextView's suggestions).
 */
public abstract class BaseListAdapter<T> extends common.BaseListAdapter<T> implements Filterable {
    private Filter mFilter;

    public BaseListAdapter(Context context, int... layouts) {
        super(context, layouts);
    }

    public void setFilter(Filter filter) {
        mFilter = filter;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
