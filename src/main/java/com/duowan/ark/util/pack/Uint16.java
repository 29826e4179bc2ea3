/*
 * Holds the low 16 bits of an int as a non-negative value, so new Uint16(-1) is 65535. equals and
 * hashCode compare that value, which lets instances serve as map keys and set members.
 */
package com.duowan.ark.util.pack;

/** An unsigned 16-bit protocol number. */
public class Uint16 {
    private final long mValue;

    public Uint16(int value) {
        mValue = value & 0xffffL;
    }

    public static Uint16 toUInt(int value) {
        return new Uint16(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && ((Uint16) o).mValue == mValue;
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
