package ryxq;

import android.os.SystemClock;

/**
 * Lets a click through at most once an interval.
 */
public class ClickThrottle {
    private final long mInterval;
    private long mLast = 0;

    /**
     * @param defaults the decompiled call's default-arguments mask (257), not used
     */
    public ClickThrottle(long intervalMs, int defaults) {
        mInterval = intervalMs;
    }

    public synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (0 == mLast || now - mLast >= mInterval) {
            mLast = now;
            return true;
        }
        return false;
    }
}
