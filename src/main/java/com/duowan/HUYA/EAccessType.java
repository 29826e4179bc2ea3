/*
 * Models a two-value enumeration as a final class with a private constructor: each constant
 * carries an integer code and a label, and a static array lets the two convert methods map either
 * one back to its constant. The static block must allocate that array before creating the
 * constants, because the constructor stores each new instance into it.
 */
package com.duowan.HUYA;

public final class EAccessType {
    private String label;
    private int code;
    private static EAccessType[] values;
    public static final int _Live_ACCESS_SERVICE = 0;
    public static final EAccessType Live_ACCESS_SERVICE;
    public static final int _Live_ACCESS_HTTP = 1;
    public static final EAccessType Live_ACCESS_HTTP;

    /**
     * Registers the instance at values[index]; for both constants the index equals the code.
     */
    private EAccessType(final int index, final int aCode, final String aLabel) {
        this.label = new String();
        this.label = aLabel;
        this.code = aCode;
        EAccessType.values[index] = this;
    }

    /**
     * Linear search by code; an unknown code such as 2 throws AssertionError when assertions are
     * enabled and otherwise returns null.
     */
    public static EAccessType convert(final int code) {
        for (int i = 0; i < EAccessType.values.length; ++i) {
            if (EAccessType.values[i].value() == code) {
                return EAccessType.values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches against the label returned by toString using case-sensitive equals; an unmatched
     * string behaves as in the int version.
     */
    public static EAccessType convert(final String aStr) {
        for (int i = 0; i < EAccessType.values.length; ++i) {
            if (EAccessType.values[i].toString().equals(aStr)) {
                return EAccessType.values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.label;
    }

    static {
        EAccessType.values = new EAccessType[2];
        Live_ACCESS_SERVICE = new EAccessType(0, 0, "Live_ACCESS_SERVICE");
        Live_ACCESS_HTTP = new EAccessType(1, 1, "Live_ACCESS_HTTP");
    }
}
