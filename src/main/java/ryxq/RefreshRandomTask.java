/*
 * When run, asks DataModel for one download of the "randomLive" type, with page -1 and no request
 * parameters.
 */
package ryxq;

import com.duowan.biz.data.DataModel;

/**
 * DataModel.refreshRadom: loads another set of random lives.
 */
public class RefreshRandomTask implements Runnable {
    private final DataModel mModel;

    public RefreshRandomTask(DataModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        DataModel.accessDownloadByType(mModel, "randomLive", -1, null);
    }
}
