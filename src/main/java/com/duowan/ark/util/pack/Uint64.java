/*
 * Stores all 64 bits as a signed long and shows them unsigned, so new Uint64(-1).toString() is
 * "18446744073709551615". equals and hashCode compare the raw bits.
 */
package com.duowan.ark.util.pack;

/** An unsigned 64-bit protocol number. */
public class Uint64 {
    private final long mValue;

    public Uint64(long value) {
        mValue = value;
    }

    /** From a decimal string; throws NumberFormatException for anything else. */
    public Uint64(String value) {
        // A leading minus is parsed as signed, so "-1" and "18446744073709551615" give equal
        // values.
        this(value.startsWith("-") ? Long.parseLong(value) : Long.parseUnsignedLong(value));
    }

    public static Uint64 toUInt(long value) {
        return new Uint64(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).mValue == mValue;
    }

    @Override
    public int hashCode() {
        return (int) (mValue ^ (mValue >>> 32));
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(mValue);
    }
}
