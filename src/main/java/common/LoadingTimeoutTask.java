package common;

import com.duowan.kiwitv.channelpage.mediaarea.AlertHelper;
import com.duowan.sdk.report.Report;

/**
 * The video didn't play within the loading time: reported as a loading timeout.
 */
public class LoadingTimeoutTask implements Runnable {
    private final AlertHelper.LoadingStatistic mStatistic;

    public LoadingTimeoutTask(AlertHelper.LoadingStatistic statistic) {
        mStatistic = statistic;
    }

    @Override
    public void run() {
        Logger.info("AlertHelper", "alert-info loading-statistical timeout " + mStatistic);
        Report.reportEventWithType("Time/VideoLiveLoading", "timeout");
    }
}
