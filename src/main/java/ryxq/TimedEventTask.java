package ryxq;

import com.duowan.sdk.report.Report;

/**
 * A user-experience record (a time and a message) that Report sends when the day's limit allows.
 */
public class TimedEventTask implements Runnable {
    private final long mTime;
    private final String mMessage;

    public TimedEventTask(long time, String message) {
        mTime = time;
        mMessage = message;
    }

    @Override
    public void run() {
        Report.reportError("UE", String.valueOf(mTime), mMessage);
    }
}
