/*
 * Passes a category list's selection to its screen. Every selection stores the row's view; a new
 * position moves current into old, stores the new one and shows its page. The screen's own
 * listener, when set, is then called for every selection and for nothing-selected.
 */
package ryxq;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwitv.tv.activity.TVBaseCategoryActivity;

/**
 * The category list of a category screen: the selected label shows its page, and the screen's
 * own listener hears of it.
 */
public class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    private final TVBaseCategoryActivity mActivity;

    public CategorySelectListener(TVBaseCategoryActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view is stored even when the same position is selected again.
        TVBaseCategoryActivity.setItemView(mActivity, view);
        // Selecting the current position again swaps no page and leaves old as it was; going from
        // 0 to 2 sets old to 0 and current to 2.
        if (position != TVBaseCategoryActivity.getCurSelected(mActivity)) {
            TVBaseCategoryActivity.setOldSelected(mActivity, TVBaseCategoryActivity.getCurSelected(mActivity));
            TVBaseCategoryActivity.setCurSelected(mActivity, position);
            mActivity.showSelectedPage();
        }
        AdapterView.OnItemSelectedListener listener = TVBaseCategoryActivity.getOnItemSelectedListener(mActivity);
        if (listener != null) {
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        AdapterView.OnItemSelectedListener listener = TVBaseCategoryActivity.getOnItemSelectedListener(mActivity);
        if (listener != null) {
            listener.onNothingSelected(parent);
        }
    }
}
