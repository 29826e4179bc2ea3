package common;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval (for instance a click), by the id's last pass.
 */
public class IntervalChecker {
    private final long mInterval;
    private final int mId;
    private long mLast = 0;

    public IntervalChecker(long intervalMs, int id) {
        mInterval = intervalMs;
        mId = id;
    }

    /**
     * True, and the time is kept, when the interval has passed since the last pass.
     */
    public synchronized boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (0 != mLast && now - mLast < mInterval) {
            Logger.debug("IntervalChecker", "blocked %d", mId);
            return false;
        }
        mLast = now;
        return true;
    }
}
