package ryxq;

import com.duowan.HUYA.MSplash;
import com.duowan.biz.trivialness.TrivialnessModel;

import java.util.List;

/**
 * Handles a launch config answer on the model's worker: logs the splash entries it carries and
 * hands them to SplashManager.
 */
public class LaunchConfigTask implements Runnable {
    private final TrivialnessModel mModel;
    private final GameProtocol.LaunchConfigResult mResult;

    public LaunchConfigTask(TrivialnessModel model, GameProtocol.LaunchConfigResult result) {
        mModel = model;
        mResult = result;
    }

    @Override
    public void run() {
        List<MSplash> splashes = mResult.response.getVSplash();
        int count = splashes == null ? 0 : splashes.size();
        Logger.info(TrivialnessModel.TAG, "MLaunchConfig - splash count:" + count);
        SplashManager.update(splashes);
    }
}
