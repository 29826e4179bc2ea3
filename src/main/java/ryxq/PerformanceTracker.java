package ryxq;

import com.duowan.ark.ArkValue;

/**
 * Channel-page tracking of the older version; on only in a debuggable build.
 */
public class PerformanceTracker {
    public static boolean isEnabled() {
        return ArkValue.debuggable();
    }
}
