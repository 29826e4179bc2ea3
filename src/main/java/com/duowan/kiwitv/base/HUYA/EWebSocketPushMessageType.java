/*
 * Enumerates push message types as int constants plus matching singleton instances, using a
 * self-registration scheme: each constructor files its instance into __values at its index while
 * the class initialises. convert searches that array by value or by name and returns null, after a
 * failed assertion when assertions are enabled, when nothing matches.
 */
package com.duowan.kiwitv.base.HUYA;

public final class EWebSocketPushMessageType
{
    public static final int _EWSPushMsgTypeBcByTid = 1;
    public static final int _EWSPushMsgTypeBcByTidExUid = 2;
    public static final int _EWSPushMsgTypeBcBySid = 3;
    public static final int _EWSPushMsgTypeBcBySidExUid = 4;
    public static final int _EWSPushMsgTypeBcByGroup = 5;
    public static final int _EWSPushMsgTypeBcByTmpId = 6;
    public static final int _EWSPushMsgTypeUcByUid = 7;
    public static final int _EWSPushMsgTypeMcByUids = 8;

    private EWebSocketPushMessageType(int index, int _value, String s)
    {
        this.name = new String();
        this.name = s;
        this.value = _value;
        __values[index] = this;
    }

    /**
     * Here slot index and value differ by one, so the scan relies on value(), not on position.
     * convert(7) reaches slot 6 and returns EWSPushMsgTypeUcByUid, while convert(0) matches
     * nothing because no type uses 0.
     */
    public static EWebSocketPushMessageType convert(int target)
    {
        for(int j = 0; j < __values.length; j++)
            if(__values[j].value() == target)
                return __values[j];
        assert false;
        return null;
    }

    public static EWebSocketPushMessageType convert(String text)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].toString().equals(text))
                return __values[i];
        assert false;
        return null;
    }

    public int value()
    {
        return value;
    }

    public String toString()
    {
        return name;
    }

    // Must be initialised before the instances below, whose constructors register themselves here.
    private static EWebSocketPushMessageType __values[] = new EWebSocketPushMessageType[8];

    /**
     * Indexes run 0..7 to fill the eight-slot array, while values run 1..8 to match the int
     * constants above.
     */
    public static final EWebSocketPushMessageType EWSPushMsgTypeBcByTid = new EWebSocketPushMessageType(0, 1, "EWSPushMsgTypeBcByTid");
    public static final EWebSocketPushMessageType EWSPushMsgTypeBcByTidExUid = new EWebSocketPushMessageType(1, 2, "EWSPushMsgTypeBcByTidExUid");
    public static final EWebSocketPushMessageType EWSPushMsgTypeBcBySid = new EWebSocketPushMessageType(2, 3, "EWSPushMsgTypeBcBySid");
    public static final EWebSocketPushMessageType EWSPushMsgTypeBcBySidExUid = new EWebSocketPushMessageType(3, 4, "EWSPushMsgTypeBcBySidExUid");
    public static final EWebSocketPushMessageType EWSPushMsgTypeBcByGroup = new EWebSocketPushMessageType(4, 5, "EWSPushMsgTypeBcByGroup");
    public static final EWebSocketPushMessageType EWSPushMsgTypeBcByTmpId = new EWebSocketPushMessageType(5, 6, "EWSPushMsgTypeBcByTmpId");
    public static final EWebSocketPushMessageType EWSPushMsgTypeUcByUid = new EWebSocketPushMessageType(6, 7, "EWSPushMsgTypeUcByUid");
    public static final EWebSocketPushMessageType EWSPushMsgTypeMcByUids = new EWebSocketPushMessageType(7, 8, "EWSPushMsgTypeMcByUids");

    private String name;
    private int value;
}
