package common;

import com.duowan.sdk.HelperModel;

/**
 * A native crash: keeps its latest dump and sends it with the logs.
 */
public class BreakPadReportTask implements Runnable {
    private final HelperModel mModel;

    public BreakPadReportTask(HelperModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        HelperModel.keepLatestDump(mModel);
        HelperModel.reportFeedback(mModel, "breakpad");
    }
}
