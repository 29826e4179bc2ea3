/*
 * Defines a fixed set of five live scenario kinds as an enum-style class, each pairing an int code
 * with its name. The constructor registers every instance in the static values array at its index,
 * and both convert methods search that array linearly to map a code or a name back to its
 * instance.
 */
package com.duowan.HUYA;

public final class LiveScenarioType
{
    /**
     * Must stay declared before the static block, because the constructor writes into it while
     * that block runs; its size of 5 covers exactly indexes 0 to 4.
     */
    private static LiveScenarioType[] values = new LiveScenarioType[5];
    public static final LiveScenarioType ECommon_Live;
    public static final LiveScenarioType EAudio_Only;
    public static final LiveScenarioType EVideo_Only;
    public static final LiveScenarioType ELink_Live;
    public static final LiveScenarioType EYuyin_Live;
    
    static {
        ECommon_Live = new LiveScenarioType(0, 0, "ECommon_Live");
        EAudio_Only = new LiveScenarioType(1, 1, "EAudio_Only");
        EVideo_Only = new LiveScenarioType(2, 2, "EVideo_Only");
        ELink_Live = new LiveScenarioType(3, 3, "ELink_Live");
        EYuyin_Live = new LiveScenarioType(4, 4, "EYuyin_Live");
    }
    
    /**
     * Int copies of each instance's value, usable as switch case labels.
     */
    public static final int _ECommon_Live = 0;
    public static final int _EAudio_Only = 1;
    public static final int _EVideo_Only = 2;
    public static final int _ELink_Live = 3;
    public static final int _EYuyin_Live = 4;
    
    public static LiveScenarioType convert(final int val) {
        for (int i = 0; i < LiveScenarioType.values.length; ++i) {
            if (LiveScenarioType.values[i].value() == val) {
                return LiveScenarioType.values[i];
            }
        }
        // With no match this returns null, or throws AssertionError when assertions are enabled;
        // for example convert(3) yields ELink_Live, while convert(9) ends here.
        assert false;
        return null;
    }
    
    public static LiveScenarioType convert(final String val) {
        for (int i = 0; i < LiveScenarioType.values.length; ++i) {
            if (LiveScenarioType.values[i].toString().equals(val)) {
                return LiveScenarioType.values[i];
            }
        }
        assert false;
        return null;
    }
    
    public int value() {
        return this.__value;
    }
    
    public String toString() {
        return this.__T;
    }
    
    private LiveScenarioType(final int index, final int value, final String t) {
        this.__T = new String();
        this.__T = t;
        this.__value = value;
        LiveScenarioType.values[index] = this;
    }
    
    private int __value;
    private String __T;
}
