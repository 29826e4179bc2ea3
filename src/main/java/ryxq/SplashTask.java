package ryxq;

import com.duowan.biz.trivialness.TrivialnessModel;

/**
 * Asks for the splash info on the model's worker.
 */
public class SplashTask implements Runnable {
    private final TrivialnessModel mModel;

    public SplashTask(TrivialnessModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        mModel.postSplashInfo();
    }
}
