/*
 * Defines four live scenarios as singleton objects, each pairing an int value with a name, and
 * maps back to them from either form. Each constant's constructor stores itself in __values at its
 * index, and both convert methods search that array.
 */
package com.duowan.kiwitv.base.HUYA;

public final class LiveScenarioType {
    public static final int _ECommon_Live = 0;
    public static final int _EAudio_Only = 1;
    public static final int _EVideo_Only = 2;
    public static final int _ELink_Live = 3;
    // must be initialized before the instances below, whose constructors register into it
    private static LiveScenarioType[] __values = new LiveScenarioType[4];
    public static final LiveScenarioType ECommon_Live = new LiveScenarioType(0, 0, "ECommon_Live");
    public static final LiveScenarioType EAudio_Only = new LiveScenarioType(1, 1, "EAudio_Only");
    public static final LiveScenarioType EVideo_Only = new LiveScenarioType(2, 2, "EVideo_Only");
    public static final LiveScenarioType ELink_Live = new LiveScenarioType(3, 3, "ELink_Live");
    private String __T = new String();
    private int __value;

    /**
     * Linear search by value; for example, convert(2) returns EVideo_Only. A value with no match
     * returns null, or throws AssertionError when assertions are enabled.
     */
    public static LiveScenarioType convert(int val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].value() == val) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name, so convert("EAudio_Only") returns EAudio_Only while
     * "eaudio_only" finds nothing.
     */
    public static LiveScenarioType convert(String val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].toString().equals(val)) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override // java.lang.Object
    public String toString() {
        return this.__T;
    }

    /**
     * index picks the slot in __values and val sets what value() reports; every constant here
     * passes the same number for both.
     */
    private LiveScenarioType(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }
}
