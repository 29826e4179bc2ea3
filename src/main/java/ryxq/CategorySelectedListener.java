/*
 * Sends each selected label's position to the live category screen's report; nothing else happens
 * on selection.
 */
package ryxq;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.kiwitv.tv.activity.TVLivingCategoryActivity;

/**
 * The live category screen's labels: each selection is reported with its label.
 */
public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    private final TVLivingCategoryActivity mActivity;

    public CategorySelectedListener(TVLivingCategoryActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TVLivingCategoryActivity.reportLabelClick(mActivity, position);
    }

    /**
     * Losing the selection reports nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
