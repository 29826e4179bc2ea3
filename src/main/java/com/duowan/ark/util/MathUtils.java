package com.duowan.ark.util;

public class MathUtils {
    /** The int's bits read as an unsigned number. */
    public static long getUnsignedInt(int value) {
        return value & 0xffffffffL;
    }
}
