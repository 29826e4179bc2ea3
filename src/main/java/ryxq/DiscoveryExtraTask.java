/*
 * A Runnable that starts the DataModel's download of the "discovery_extra" type, the same key
 * DiscoveryExtraLoader registers under.
 */
package ryxq;

import com.duowan.biz.data.DataModel;

/**
 * DataModel.queryDiscoveryExtra: loads the discovery page's extras.
 */
public class DiscoveryExtraTask implements Runnable {
    private final DataModel mModel;

    public DiscoveryExtraTask(DataModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        DataModel.accessDownloadByType(mModel, "discovery_extra", -1, null);
    }
}
