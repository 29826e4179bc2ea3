package ryxq;

import android.os.SystemClock;

/**
 * Lets a reload through at most once an interval: the first ask, and any ask once the interval
 * has passed since the last one let through, is expired (and starts a new interval).
 */
public class RefreshTimer {
    private final long mInterval;
    private long mLast = 0;

    /**
     * @param defaults the decompiled call's default-arguments mask (257), not used
     */
    public RefreshTimer(long intervalMs, int defaults) {
        mInterval = intervalMs;
    }

    public synchronized boolean isExpired() {
        long now = SystemClock.elapsedRealtime();
        if (0 == mLast || now - mLast >= mInterval) {
            mLast = now;
            return true;
        }
        return false;
    }

    /** The next ask is expired. */
    public synchronized void reset() {
        mLast = 0;
    }
}
