package ryxq;

import com.duowan.biz.trivialness.TrivialnessModel;

/**
 * Sends the active report on the model's worker.
 */
public class ActiveReportTask implements Runnable {
    private final TrivialnessModel mModel;

    public ActiveReportTask(TrivialnessModel model) {
        mModel = model;
    }

    @Override
    public void run() {
        mModel.sendActiveReport();
    }
}
