/*
 * Enum-like unit type with five fixed instances, each pairing the int in the matching _EUnit_
 * constant with its name. value() gives the int that MonitorSDK.createMetric stores in
 * Metric.eUnit, and toString gives the name.
 */
package com.duowan.monitor.jce;

public final class EUnit {
    public static final int _EUnit_None = 0;
    public static final int _EUnit_Bytes = 1;
    public static final int _EUnit_BytesPerSecond = 2;
    public static final int _EUnit_Milliseconds = 3;
    public static final int _EUnit_Percent = 4;
    public static final EUnit EUnit_None = new EUnit(0, "EUnit_None");
    public static final EUnit EUnit_Bytes = new EUnit(1, "EUnit_Bytes");
    public static final EUnit EUnit_BytesPerSecond = new EUnit(2, "EUnit_BytesPerSecond");
    public static final EUnit EUnit_Milliseconds = new EUnit(3, "EUnit_Milliseconds");
    public static final EUnit EUnit_Percent = new EUnit(4, "EUnit_Percent");
    private String name;
    private int value;

    /**
     * Private, so only the five instances above can exist.
     */
    private EUnit(int value, String name) {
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
