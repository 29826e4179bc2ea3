package ryxq;

/**
 * Reports a timed message as an error event.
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
        ActivityTracker.post(new ReportEvents.ErrorEvent("UE", String.valueOf(mTime), mMessage));
    }
}
