package common;

import com.duowan.sdk.HelperModel;

/**
 * The helper's first background work: keep only the latest crash dump.
 */
public class HelperInitTask implements Runnable {
    private final HelperModel mModel;

    public HelperInitTask(HelperModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        HelperModel.keepLatestDump(mModel);
    }
}
