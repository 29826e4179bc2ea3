package ryxq;

/**
 * Lets a click through at most once an interval (RefreshTimer's rule: a click is allowed when the
 * timer has expired).
 */
public class ClickThrottle extends RefreshTimer {

    /**
     * @param defaults the decompiled call's default-arguments mask (257), not used
     */
    public ClickThrottle(long intervalMs, int defaults) {
        super(intervalMs, defaults);
    }

    public boolean isAllowed() {
        return isExpired();
    }
}
