/*
 * Reports the runtime's currently allocated Java heap in megabytes, e.g. 8388608 bytes → 8.0.
 */
package com.duowan.hybrid.react.report;

public final class ReactMemoryHelper {

    public static double getTotalMemory() {
        return toMegaByte(Runtime.getRuntime().totalMemory());
    }

    private static double toMegaByte(long count) {
        return count * 1.0 / (1024 * 1024);
    }

}
