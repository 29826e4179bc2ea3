/*
 * Runnable that starts DataModel's download of the "banner" type each time it runs.
 */
package ryxq;

import com.duowan.biz.data.DataModel;

/**
 * DataModel.queryBanner: loads the home banners.
 */
public class BannerTask implements Runnable {
    private final DataModel mModel;

    public BannerTask(DataModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        DataModel.accessDownloadByType(mModel, "banner", -1, null);
    }
}
