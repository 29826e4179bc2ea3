/*
 * Keeps one process-wide atomic count of pending tasks. Callers pair onTaskAdded with
 * onTaskRemoved, and an add that brings the count to a multiple of 50 logs a warning.
 */
package ryxq;

import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the push service's pending thread tasks, and logs when the queue grows long.
 */
public class MessageQueueMonitor {
    private static final String TAG = "MessageQueueMonitor";
    private static final int WARN_SIZE = 50;
    private static final MessageQueueMonitor sInstance = new MessageQueueMonitor();
    private final AtomicInteger mPending = new AtomicInteger();

    public static MessageQueueMonitor getInstance() {
        return sInstance;
    }

    public void onTaskAdded() {
        int n = mPending.incrementAndGet();
        // Warns at 50, 100, 150 and so on, but not at 51. Falling back to 49 and rising to 50
        // again warns again.
        if (n % WARN_SIZE == 0) {
            KLog.warn(TAG, "pending tasks: %d", n);
        }
    }

    public void onTaskRemoved() {
        mPending.decrementAndGet();
    }

    public int getPendingCount() {
        return mPending.get();
    }
}
