/*
 * Holds the low 32 bits of a long as a non-negative value, so -1 becomes 4294967295. toInt gives
 * back the same bits as a signed int for Pack to write, and equality is by value.
 */
package com.duowan.ark.util.pack;

/** An unsigned 32-bit protocol number. */
public class Uint32 {
    private final long mValue;

    public Uint32(long value) {
        mValue = value & 0xffffffffL;
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return (int) (mValue ^ (mValue >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
