package common;

import com.duowan.ark.ArkValue;

/**
 * Whether this is a debug build (its debug helpers then start with the app).
 */
public class DebugUtils {
    public static boolean isEnabled() {
        return ArkValue.debuggable();
    }
}
