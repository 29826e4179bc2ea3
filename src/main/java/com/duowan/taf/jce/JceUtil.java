/*
 * Gives generated structs field-by-field equality and hash helpers, plus one buffer helper.
 * Primitive overloads compare with ==, the object overloads defer to the Arrays deep methods so
 * that nulls and arrays are handled by content, and each hash adds its value to the fixed seed 37
 * * 17 = 629.
 */
package com.duowan.taf.jce;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * equals/hashCode helpers that the generated structs call, and buffer helpers.
 */
public class JceUtil {
    private static final int iConstant = 37;
    private static final int iTotal = 17;

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(byte l, byte r) {
        return l == r;
    }

    public static boolean equals(char l, char r) {
        return l == r;
    }

    public static boolean equals(short l, short r) {
        return l == r;
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(float l, float r) {
        return l == r;
    }

    public static boolean equals(double l, double r) {
        return l == r;
    }

    /** Null-safe; arrays compare by content. */
    public static boolean equals(Object l, Object r) {
        return Arrays.deepEquals(new Object[]{l}, new Object[]{r});
    }

    public static int hashCode(boolean o) {
        // true gives 629 and false gives 630.
        return iConstant * iTotal + (o ? 0 : 1);
    }

    public static int hashCode(byte o) {
        return iConstant * iTotal + o;
    }

    public static int hashCode(char o) {
        return iConstant * iTotal + o;
    }

    public static int hashCode(short o) {
        return iConstant * iTotal + o;
    }

    public static int hashCode(int o) {
        return iConstant * iTotal + o;
    }

    public static int hashCode(long o) {
        // Folds the high 32 bits onto the low ones with an arithmetic shift before the cast, so
        // hashCode(1L) is 629 + 1 = 630; hashCode(double) also lands here.
        return iConstant * iTotal + (int) (o ^ (o >> 32));
    }

    public static int hashCode(float o) {
        return iConstant * iTotal + Float.floatToIntBits(o);
    }

    public static int hashCode(double o) {
        return hashCode(Double.doubleToLongBits(o));
    }

    /** Null-safe; arrays hash by content. */
    public static int hashCode(Object o) {
        // deepHashCode of a one-element array is 31 plus the element's hash, with 0 for null, so
        // hashCode(null) is 629 + 31 = 660.
        return iConstant * iTotal + Arrays.deepHashCode(new Object[]{o});
    }

    /** The bytes written so far (position 0 up to the buffer's position). */
    public static byte[] getJceBufArray(ByteBuffer buffer) {
        // Reads the backing array directly, so the buffer must be array-backed; with position 5
        // the first 5 bytes come back and the limit is ignored.
        byte[] bytes = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }
}
