/*
 * Orders bundle configs by their dotted numeric version strings with the highest version first, so
 * sorting a list puts the newest bundle at index 0. It splits each version on dots into longs and
 * compares them part by part.
 */
package com.duowan.hybrid.react.pkg;

import com.duowan.ark.ArkUtils;

import java.util.Comparator;

public class VersionComparator implements Comparator<HYRNAppBundleConfig> {

    @Override
    public int compare(HYRNAppBundleConfig left, HYRNAppBundleConfig right) {
        // The arguments are swapped (right before left) to make the order descending: left "1.2"
        // and right "1.10" compare [1,10] with [1,2], give 1, and so place 1.10 first.
        return compare(split(right.version), split(left.version));
    }

    private static long[] split(String version) {
        final String[] strArr = version.split("\\.");
        final long[] numArr = new long[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            try {
                // A part that is not a number counts as 0, so "1.x" compares equal to "1.0".
                numArr[i] = Long.parseLong(strArr[i]);
            } catch (Exception e) {
                numArr[i] = 0;
                ArkUtils.crashIfDebug(e, "[RN]parse version error => %s", strArr[i]);
            }
        }
        return numArr;
    }

    /**
     * Returns the sign of the first differing part. If all shared parts are equal, the longer
     * array ranks higher, so [1,2,0] is above [1,2].
     */
    private static int compare(long[] v1, long[] v2) {
        final int len = min(v1.length, v2.length);
        long diff = 0;
        int sign = 0;
        for (int i = 0; i < len; i++) {
            if (v1[i] - v2[i] == 0) {
                continue;
            }
            diff = v1[i] - v2[i];
            if (diff != 0) {
                sign = diff > 0 ? 1 : -1;
            }
            return sign;
        }
        if (v1.length > len) {
            sign = 1;
        } else if (v2.length > len) {
            sign = -1;
        }
        return sign;
    }

    private static int min(int a, int b) {
        return a - b <= 0 ? a : b;
    }

}
