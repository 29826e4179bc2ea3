package ryxq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.sdk.model.ui.PullAbsListFragment;

/**
 * The adapter of a pull list fragment: each row is inflated from the fragment's layout for the
 * row's type (getItemType) and bound by the fragment (bindItemView).
 */
public class PullItemAdapter<T> extends ItemAdapter<T> {
    private final PullAbsListFragment<T, ?> mFragment;
    private final int[] mLayouts;

    public PullItemAdapter(PullAbsListFragment<T, ?> fragment, Context context, int[] layouts) {
        super(context, layouts.length > 0 ? layouts[0] : 0);
        mFragment = fragment;
        mLayouts = layouts;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mLayouts.length);
    }

    @Override
    public int getItemViewType(int position) {
        return mFragment.getItemType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(mLayouts[getItemViewType(position)], parent, false);
        }
        mFragment.bindItemView(view, getItem(position));
        return view;
    }
}
