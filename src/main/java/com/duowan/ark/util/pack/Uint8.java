/*
 * Holds the low 8 bits of an int as 0 to 255, so the signed byte -1 that Unpack reads becomes 255.
 * equals and hashCode compare that value, which makes instances usable as map keys.
 */
package com.duowan.ark.util.pack;

/** An unsigned 8-bit protocol number. */
public class Uint8 {
    private final long mValue;

    public Uint8(int value) {
        mValue = value & 0xffL;
    }

    public static Uint8 toUInt(int value) {
        return new Uint8(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint8 && ((Uint8) o).mValue == mValue;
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
