package ryxq;

import com.duowan.kiwitv.KiwiApplication;

/**
 * Runs the older Application's feedback check again (it schedules the next one).
 */
public class FeedbackCheckTask implements Runnable {
    private final KiwiApplication mApplication;

    public FeedbackCheckTask(KiwiApplication application) {
        mApplication = application;
    }

    @Override
    public void run() {
        KiwiApplication.runFeedbackCheck(mApplication);
    }
}
