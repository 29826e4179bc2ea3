package ryxq;

import android.util.Log;

import com.duowan.sdk.report.Report;

/**
 * An exception record (a time and the stack trace) that Report sends when the day's limit allows.
 */
public class TimedThrowableTask implements Runnable {
    private final long mTime;
    private final Throwable mThrowable;

    public TimedThrowableTask(long time, Throwable throwable) {
        mTime = time;
        mThrowable = throwable;
    }

    @Override
    public void run() {
        Report.reportError("UEH", String.valueOf(mTime), Log.getStackTraceString(mThrowable));
    }
}
