/*
 * Fixed set of WebSocket command codes, offered both as plain int constants and as singleton
 * instances that each carry a code and a name. While the class initialises, each instance's
 * constructor stores itself in the static __values array at its index. The two convert methods
 * search that array linearly to map a code or a name back to its instance. A lookup that finds
 * nothing trips an assertion when assertions are on, and otherwise returns null.
 */
package com.duowan.kiwitv.base.HUYA;

public final class EWebSocketCommandType
{
    public static final int _EWSCmd_NULL = 0;
    public static final int _EWSCmd_RegisterReq = 1;
    public static final int _EWSCmd_RegisterRsp = 2;
    public static final int _EWSCmd_WupReq = 3;
    public static final int _EWSCmd_WupRsp = 4;
    public static final int _EWSCmdC2S_HeartBeat = 5;
    public static final int _EWSCmdS2C_HeartBeatAck = 6;
    public static final int _EWSCmdS2C_MsgPushReq = 7;
    public static final int _EWSCmdC2S_DeregisterReq = 8;
    public static final int _EWSCmdS2C_DeRegisterRsp = 9;
    public static final int _EWSCmdC2S_VerifyCookieReq = 10;
    public static final int _EWSCmdS2C_VerifyCookieRsp = 11;
    public static final int _EWSCmdC2S_VerifyHuyaTokenReq = 12;
    public static final int _EWSCmdS2C_VerifyHuyaTokenRsp = 13;

    /**
     * Private, so the fourteen instances below are the only ones. index picks the slot in __values
     * and must lie in 0..13 and be unique; otherwise the constructor throws
     * ArrayIndexOutOfBoundsException, or an earlier instance becomes unreachable to convert.
     */
    private EWebSocketCommandType(int index, int _value, String s)
    {
        this.name = new String();
        this.name = s;
        this.value = _value;
        __values[index] = this;
    }

    /**
     * Returns the first instance whose value equals target; for example, convert(3) scans slots 0
     * to 3 and returns EWSCmd_WupReq. An unknown code such as 14 throws AssertionError under -ea
     * and yields null otherwise, so callers must handle null.
     */
    public static EWebSocketCommandType convert(int target)
    {
        for(int j = 0; j < __values.length; j++)
            if(__values[j].value() == target)
                return __values[j];
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name returned by toString; a null or unknown text falls
     * through to the same assertion-or-null ending.
     */
    public static EWebSocketCommandType convert(String text)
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
    private static EWebSocketCommandType __values[] = new EWebSocketCommandType[14];

    /**
     * For every command the index and the value are equal, and each value matches its int constant
     * above; for example, _EWSCmd_WupRsp and EWSCmd_WupRsp.value() are both 4.
     */
    public static final EWebSocketCommandType EWSCmd_NULL = new EWebSocketCommandType(0, 0, "EWSCmd_NULL");
    public static final EWebSocketCommandType EWSCmd_RegisterReq = new EWebSocketCommandType(1, 1, "EWSCmd_RegisterReq");
    public static final EWebSocketCommandType EWSCmd_RegisterRsp = new EWebSocketCommandType(2, 2, "EWSCmd_RegisterRsp");
    public static final EWebSocketCommandType EWSCmd_WupReq = new EWebSocketCommandType(3, 3, "EWSCmd_WupReq");
    public static final EWebSocketCommandType EWSCmd_WupRsp = new EWebSocketCommandType(4, 4, "EWSCmd_WupRsp");
    public static final EWebSocketCommandType EWSCmdC2S_HeartBeat = new EWebSocketCommandType(5, 5, "EWSCmdC2S_HeartBeat");
    public static final EWebSocketCommandType EWSCmdS2C_HeartBeatAck = new EWebSocketCommandType(6, 6, "EWSCmdS2C_HeartBeatAck");
    public static final EWebSocketCommandType EWSCmdS2C_MsgPushReq = new EWebSocketCommandType(7, 7, "EWSCmdS2C_MsgPushReq");
    public static final EWebSocketCommandType EWSCmdC2S_DeregisterReq = new EWebSocketCommandType(8, 8, "EWSCmdC2S_DeregisterReq");
    public static final EWebSocketCommandType EWSCmdS2C_DeRegisterRsp = new EWebSocketCommandType(9, 9, "EWSCmdS2C_DeRegisterRsp");
    public static final EWebSocketCommandType EWSCmdC2S_VerifyCookieReq = new EWebSocketCommandType(10, 10, "EWSCmdC2S_VerifyCookieReq");
    public static final EWebSocketCommandType EWSCmdS2C_VerifyCookieRsp = new EWebSocketCommandType(11, 11, "EWSCmdS2C_VerifyCookieRsp");
    public static final EWebSocketCommandType EWSCmdC2S_VerifyHuyaTokenReq = new EWebSocketCommandType(12, 12, "EWSCmdC2S_VerifyHuyaTokenReq");
    public static final EWebSocketCommandType EWSCmdS2C_VerifyHuyaTokenRsp = new EWebSocketCommandType(13, 13, "EWSCmdS2C_VerifyHuyaTokenRsp");

    private String name;
    private int value;

}
