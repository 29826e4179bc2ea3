/*
 * Runs the model's stored-search query whenever this runnable is executed, by passing its model to
 * DataModel.accessQueryHistory.
 */
package ryxq;

import com.duowan.biz.data.DataModel;

/**
 * DataModel.refreshSearchHistory: reads the stored searches.
 */
public class SearchHistoryTask implements Runnable {
    private final DataModel mModel;

    public SearchHistoryTask(DataModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        DataModel.accessQueryHistory(mModel);
    }
}
