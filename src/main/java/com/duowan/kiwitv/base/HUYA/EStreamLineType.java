/*
 * Enum-style class holding one constant that pairs the int value 0 with its name; toString gives
 * the name.
 */
package com.duowan.kiwitv.base.HUYA;

public final class EStreamLineType {
    public static final int _STREAM_LINE_OLD_YY = 0;
    public static final EStreamLineType STREAM_LINE_OLD_YY = new EStreamLineType(_STREAM_LINE_OLD_YY, "STREAM_LINE_OLD_YY");
    private String name;
    private int value;

    /**
     * Private, so only the declared constant exists.
     */
    private EStreamLineType(int value, String name) {
        this.name = name;
        this.value = value;
    }

    public int value() {
        return value;
    }

    public String toString() {
        return name;
    }
}
