/*
 * A string list adapter over a category screen's labels that asks the owning activity for the
 * current position each time a row is drawn.
 */
package ryxq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.duowan.kiwitv.tv.activity.TVBaseCategoryActivity;

import java.util.List;

/**
 * The labels of a category screen's list; the label of the shown page stays marked selected.
 */
public class CategoryLabelAdapter extends ArrayAdapter<String> {
    private final TVBaseCategoryActivity mActivity;

    @SuppressWarnings("unchecked")
    public CategoryLabelAdapter(Context context, TVBaseCategoryActivity activity, int resource, int textViewResourceId, List items) {
        super(context, resource, textViewResourceId, (List<String>) items);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Selection is set on every bind, including recycled rows, so a reused view never keeps a
        // stale mark; the mark only moves when rows are bound again.
        view.setSelected(position == TVBaseCategoryActivity.getCurSelected(mActivity));
        return view;
    }
}
