package ryxq;

import com.duowan.biz.dynamicActivity.DynamicActivityModel;

/**
 * A launch whose tasks did not come in time: asks again.
 */
public class TimeoutRunnable implements Runnable {
    private final DynamicActivityModel mModel;

    public TimeoutRunnable(DynamicActivityModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        DynamicActivityModel.startLaunch(mModel);
    }
}
