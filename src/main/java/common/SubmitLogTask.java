/*
 * Deferred task that passes a fixed feedback text and model to HelperModel.reportFeedback when it
 * runs, for example on a background runner.
 */
package common;

import com.duowan.sdk.HelperModel;

/**
 * Sends a feedback text with the logs.
 */
public class SubmitLogTask implements Runnable {
    private final HelperModel mModel;
    private final String mFeedback;

    public SubmitLogTask(HelperModel model, String feedback) {
        mModel = model;
        mFeedback = feedback;
    }

    @Override
    public void run() {
        HelperModel.reportFeedback(mModel, mFeedback);
    }
}
