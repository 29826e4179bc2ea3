package common;

import com.duowan.kiwitv.channelpage.mediaarea.AlertHelper;

/**
 * A video alert's countdown ran out: its failure is reported.
 */
public class VideoAlertTimeoutTask implements Runnable {
    private final AlertHelper.VideoStatistic mStatistic;
    private final int mReason;

    public VideoAlertTimeoutTask(AlertHelper.VideoStatistic statistic, int reason) {
        mStatistic = statistic;
        mReason = reason;
    }

    @Override
    public void run() {
        mStatistic.reportFailed(mReason);
    }
}
