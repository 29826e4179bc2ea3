/*
 * When run, asks DataModel for two downloads in order, "reg" and then "inform", each with page -1
 * and no request parameters.
 */
package ryxq;

import com.duowan.biz.data.DataModel;

/**
 * DataModel.refreshReg: loads the user's subscriptions and informs again.
 */
public class RefreshRegTask implements Runnable {
    private final DataModel mModel;

    public RefreshRegTask(DataModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        DataModel.accessDownloadByType(mModel, "reg", -1, null);
        DataModel.accessDownloadByType(mModel, "inform", -1, null);
    }
}
