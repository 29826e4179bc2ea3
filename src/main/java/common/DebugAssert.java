package common;

import com.duowan.ark.ArkUtils;

/**
 * A broken assumption: crashes a debug build, is logged otherwise.
 */
public class DebugAssert {
    public static void check(boolean condition) {
        if (!condition) {
            ArkUtils.crashIfDebug("assertion failed");
        }
    }
}
