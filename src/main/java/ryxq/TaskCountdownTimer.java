package ryxq;

import android.os.CountDownTimer;

import com.duowan.biz.dynamicActivity.ReportManager;

/**
 * A report task batch's countdown: when it ends, the batch's tasks are done.
 */
public class TaskCountdownTimer extends CountDownTimer {
    private final ReportManager.TaskBatch mBatch;

    public TaskCountdownTimer(ReportManager.TaskBatch batch, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mBatch = batch;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        mBatch.finish();
    }
}
