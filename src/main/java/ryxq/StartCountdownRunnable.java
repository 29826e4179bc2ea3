package ryxq;

import com.duowan.biz.dynamicActivity.ReportManager;

/**
 * Starts a report task batch's countdown (on the thread it is posted to).
 */
public class StartCountdownRunnable implements Runnable {
    private final ReportManager.TaskBatch mBatch;

    public StartCountdownRunnable(ReportManager.TaskBatch batch) {
        mBatch = batch;
    }

    @Override
    public void run() {
        ReportManager.startTimer(mBatch);
    }
}
