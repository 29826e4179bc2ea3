package ryxq;

import android.view.View;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwitv.tv.activity.TVHistory;

/**
 * The history page's clear button: the watch history is emptied (the page gets the empty list).
 */
public class HistoryClearClickListener implements View.OnClickListener {
    private static final String TAG = "HistoryClearClickListener";
    private final TVHistory.TVHistoryFragment mFragment;

    public HistoryClearClickListener(TVHistory.TVHistoryFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DataModel model = ModuleRegistry.get(DataModel.class);
        if (model == null) {
            Logger.error(TAG, "no data model, history not cleared");
            return;
        }
        model.clearHistory();
    }
}
