package ryxq;

import android.util.Log;

/**
 * Reports a timed exception (its stack trace) as an error event.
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
        ActivityTracker.post(new ReportEvents.ErrorEvent("UE", String.valueOf(mTime), Log.getStackTraceString(mThrowable)));
    }
}
