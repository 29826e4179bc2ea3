package com.duowan.ark.util;

public class ArrayUtils {
    /** Copies the parts one after another into dest, which must be long enough. */
    public static void union(byte[] dest, byte[][] parts) {
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, dest, pos, part.length);
            pos += part.length;
        }
    }
}
