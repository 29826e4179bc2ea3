/*
 * Gives each push-message routing type a singleton object pairing its int code with its name,
 * built the same way as the command types. The private constructor stores each instance in the
 * static __values array, and convert searches that array by code or by name. Codes run 1 through 9
 * while array slots run 0 through 8, so each slot is its code minus one.
 */
package com.duowan.lang.ws.HUYA;

//推送类型
public final class EWebSocketPushMessageType
{
	//主播房间
	public static final int _EWSPushMsgTypeBcByTid = 1;
	//按TID 和 UID
	public static final int _EWSPushMsgTypeBcByTidExUid = 2;
	//旗下主播
	public static final int _EWSPushMsgTypeBcBySid = 3;
	//公会
	public static final int _EWSPushMsgTypeBcBySidExUid = 4;
	//公会
	public static final int _EWSPushMsgTypeBcByGroup = 5;
	//亲密团
	public static final int _EWSPushMsgTypeBcByTmpId = 6;
	//全平台用户
	public static final int _EWSPushMsgTypeUcByUid = 7;
	//一组用户
	public static final int _EWSPushMsgTypeMcByUids = 8;
	//直播间内用户
	public static final int _EWSPushMsgTypeUcBySession = 9;

	/**
	 * Compares codes, not slots: convert(7) scans to slot 6 and returns EWSPushMsgTypeUcByUid. No
	 * type uses code 0, so convert(0) fails the assertion when assertions are enabled and
	 * otherwise returns null.
	 */
	public static EWebSocketPushMessageType convert(int value)
	{
		for(int __i = 0; __i < __values.length; ++__i)
		{
			if(__values[__i].value() == value)
				return __values[__i];
		}
		assert false;
		return null;
	}

	/**
	 * Needs the exact name from toString, e.g. "EWSPushMsgTypeBcBySid"; unknown or null input
	 * returns null.
	 */
	public static EWebSocketPushMessageType convert(String value)
	{
		for(int __i = 0; __i < __values.length; ++__i)
		{
			if(__values[__i].toString().equals(value))
				return __values[__i];
		}
		assert false;
		return null;
	}

	public int value()
	{
		return __value;
	}

	public String toString()
	{
		return __T;
	}

	private EWebSocketPushMessageType(int index, int value, String str)
	{
		__T = str;
		__value = value;
		__values[index] = this;		
	}

	private String	__T			= new String();

	private int		__value		= 0;

	/**
	 * Declared before the instances so it exists when their constructors run. Its length of 9 must
	 * match the instance count, or convert meets a null slot or class initialization overflows the
	 * array.
	 */
	private static EWebSocketPushMessageType[] __values	= new EWebSocketPushMessageType[9];

	public static final EWebSocketPushMessageType EWSPushMsgTypeBcByTid = new EWebSocketPushMessageType(0,
			_EWSPushMsgTypeBcByTid, "EWSPushMsgTypeBcByTid");

	public static final EWebSocketPushMessageType EWSPushMsgTypeBcByTidExUid = new EWebSocketPushMessageType(1,
			_EWSPushMsgTypeBcByTidExUid, "EWSPushMsgTypeBcByTidExUid");

	public static final EWebSocketPushMessageType EWSPushMsgTypeBcBySid = new EWebSocketPushMessageType(2,
			_EWSPushMsgTypeBcBySid, "EWSPushMsgTypeBcBySid");

	public static final EWebSocketPushMessageType EWSPushMsgTypeBcBySidExUid = new EWebSocketPushMessageType(3,
			_EWSPushMsgTypeBcBySidExUid, "EWSPushMsgTypeBcBySidExUid");

	public static final EWebSocketPushMessageType EWSPushMsgTypeBcByGroup = new EWebSocketPushMessageType(4,
			_EWSPushMsgTypeBcByGroup, "EWSPushMsgTypeBcByGroup");

	public static final EWebSocketPushMessageType EWSPushMsgTypeBcByTmpId = new EWebSocketPushMessageType(5,
			_EWSPushMsgTypeBcByTmpId, "EWSPushMsgTypeBcByTmpId");

	public static final EWebSocketPushMessageType EWSPushMsgTypeUcByUid = new EWebSocketPushMessageType(6,
			_EWSPushMsgTypeUcByUid, "EWSPushMsgTypeUcByUid");

	public static final EWebSocketPushMessageType EWSPushMsgTypeMcByUids = new EWebSocketPushMessageType(7,
			_EWSPushMsgTypeMcByUids, "EWSPushMsgTypeMcByUids");

	public static final EWebSocketPushMessageType EWSPushMsgTypeUcBySession = new EWebSocketPushMessageType(8,
			_EWSPushMsgTypeUcBySession, "EWSPushMsgTypeUcBySession");

}
