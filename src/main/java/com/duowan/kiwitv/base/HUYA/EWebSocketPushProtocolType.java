/*
 * Protocol type codes 0 to 3, exposed as int constants and as singleton instances that register
 * themselves in __values on class initialisation. convert maps a code or a name back to its
 * instance by linear search and returns null, after a failed assertion, when none matches.
 */
package com.duowan.kiwitv.base.HUYA;

public final class EWebSocketPushProtocolType
{
    public static final int _EWSPushProtoTypeLow = 0;
    public static final int _EWSPushProtoTypeYY = 1;
    public static final int _EWSPushProtoTypeTaf = 2;
    public static final int _EWSPushProtoTypeMax = 3;

    private EWebSocketPushProtocolType(int index, int _value, String s)
    {
        this.name = new String();
        this.name = s;
        this.value = _value;
        __values[index] = this;
    }

    /**
     * Index and value coincide here, so convert(2) returns the instance in slot 2,
     * EWSPushProtoTypeTaf; any code outside 0..3 is not found.
     */
    public static EWebSocketPushProtocolType convert(int target)
    {
        for(int j = 0; j < __values.length; j++)
            if(__values[j].value() == target)
                return __values[j];
        assert false;
        return null;
    }

    public static EWebSocketPushProtocolType convert(String text)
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
    private static EWebSocketPushProtocolType __values[] = new EWebSocketPushProtocolType[4];

    public static final EWebSocketPushProtocolType EWSPushProtoTypeLow = new EWebSocketPushProtocolType(0, 0, "EWSPushProtoTypeLow");
    public static final EWebSocketPushProtocolType EWSPushProtoTypeYY = new EWebSocketPushProtocolType(1, 1, "EWSPushProtoTypeYY");
    public static final EWebSocketPushProtocolType EWSPushProtoTypeTaf = new EWebSocketPushProtocolType(2, 2, "EWSPushProtoTypeTaf");
    /**
     * EWSPushProtoTypeMax is registered like the others, so convert(3) and
     * convert("EWSPushProtoTypeMax") both return it.
     */
    public static final EWebSocketPushProtocolType EWSPushProtoTypeMax = new EWebSocketPushProtocolType(3, 3, "EWSPushProtoTypeMax");

    private String name;
    private int value;

}
