package support;

import android.view.View;

import com.duowan.biz.game.model.GameLabel;
import com.duowan.kiwitv.homepage.tab.Classification;

/**
 * A label picked on a game page: it alone is marked selected and the page switches to its lives.
 */
public class LabelClickListener implements View.OnClickListener {
    private final Classification.LabelGridAdapter mAdapter;
    private final GameLabel mLabel;

    public LabelClickListener(Classification.LabelGridAdapter adapter, GameLabel label) {
        mAdapter = adapter;
        mLabel = label;
    }

    @Override
    public void onClick(View v) {
        if (mLabel.selected) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Object item = mAdapter.getItem(i);
            if (item instanceof GameLabel) {
                ((GameLabel) item).selected = item == mLabel;
            }
        }
        mAdapter.notifyDataSetChanged();
        Classification.dispatchSwitchLabel(mAdapter.getClassification(), mLabel);
    }
}
