/*
 * Gives each WebSocket protocol command code a singleton object that pairs the int code with its
 * name string. Each instance's private constructor stores it in the static __values array at its
 * index during class initialization. The two convert methods scan that array to find an instance
 * by code or by name. Here each instance's index equals its code, 0 through 13.
 */
package com.duowan.lang.ws.HUYA;

// WS的协议类型
public final class EWebSocketCommandType
{
	// 空命令
	public static final int _EWSCmd_NULL = 0;

	// 注册请求
	public static final int _EWSCmd_RegisterReq = 1;

	// 注册请求应答
	public static final int _EWSCmd_RegisterRsp = 2;

	// 客户端请求(client->server)
	public static final int _EWSCmd_WupReq = 3;

	// 客户端请求应答(server->client)
	public static final int _EWSCmd_WupRsp = 4;

	// 心跳包(client->server)
	public static final int _EWSCmdC2S_HeartBeat = 5;

	// 心跳包(server->client)
	public static final int _EWSCmdS2C_HeartBeatAck = 6;

	// 消息推送请求(server->client)
	public static final int _EWSCmdS2C_MsgPushReq = 7;

	// 注销请求(client -> server)
	public static final int _EWSCmdC2S_DeregisterReq = 8;

	// 注销请求应答(server->client)
	public static final int _EWSCmdS2C_DeRegisterRsp = 9;

	// CookieToken验证请求
	public static final int _EWSCmdC2S_VerifyCookieReq = 10;

	// CookieToken验证请求应答
	public static final int _EWSCmdS2C_VerifyCookieRsp = 11;

	// huya token验证请求
	public static final int _EWSCmdC2S_VerifyHuyaTokenReq = 12;

	// huya token验证请求应答
	public static final int _EWSCmdS2C_VerifyHuyaTokenRsp = 13;

	/**
	 * Linear scan for the instance whose code equals value, e.g. convert(5) returns
	 * EWSCmdC2S_HeartBeat. An unknown code such as 14 fails the assertion when assertions are
	 * enabled and otherwise returns null, so callers must handle null.
	 */
	public static EWebSocketCommandType convert(int value)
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
	 * Matches the exact, case-sensitive name from toString, which lacks the leading underscore of
	 * the int constants: convert("EWSCmd_WupReq") finds the instance, but "_EWSCmd_WupReq" or a
	 * null argument returns null.
	 */
	public static EWebSocketCommandType convert(String value)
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

	/**
	 * index picks the array slot and value the wire code; a repeated index overwrites the earlier
	 * entry, leaving it unreachable through convert.
	 */
	private EWebSocketCommandType(int index, int value, String str)
	{
		__T = str;
		__value = value;
		__values[index] = this;		
	}

	private String	__T			= new String();

	private int		__value		= 0;

	/**
	 * Must stay declared above the instances, because static initializers run in textual order and
	 * the constructor writes into this array. Its length must equal the number of instances: an
	 * extra one raises ArrayIndexOutOfBoundsException at class load, and an unfilled slot makes
	 * convert throw NullPointerException.
	 */
	private static EWebSocketCommandType[] __values	= new EWebSocketCommandType[14];

	public static final EWebSocketCommandType EWSCmd_NULL = new EWebSocketCommandType(0, _EWSCmd_NULL,
			"EWSCmd_NULL");

	public static final EWebSocketCommandType EWSCmd_RegisterReq = new EWebSocketCommandType(1,
			_EWSCmd_RegisterReq, "EWSCmd_RegisterReq");

	public static final EWebSocketCommandType EWSCmd_RegisterRsp = new EWebSocketCommandType(2,
			_EWSCmd_RegisterRsp, "EWSCmd_RegisterRsp");

	public static final EWebSocketCommandType EWSCmd_WupReq = new EWebSocketCommandType(3,
			_EWSCmd_WupReq, "EWSCmd_WupReq");

	public static final EWebSocketCommandType EWSCmd_WupRsp = new EWebSocketCommandType(4,
			_EWSCmd_WupRsp, "EWSCmd_WupRsp");

	public static final EWebSocketCommandType EWSCmdC2S_HeartBeat = new EWebSocketCommandType(5,
			_EWSCmdC2S_HeartBeat, "EWSCmdC2S_HeartBeat");

	public static final EWebSocketCommandType EWSCmdS2C_HeartBeatAck = new EWebSocketCommandType(6,
			_EWSCmdS2C_HeartBeatAck, "EWSCmdS2C_HeartBeatAck");

	public static final EWebSocketCommandType EWSCmdS2C_MsgPushReq = new EWebSocketCommandType(7,
			_EWSCmdS2C_MsgPushReq, "EWSCmdS2C_MsgPushReq");

	public static final EWebSocketCommandType EWSCmdC2S_DeregisterReq = new EWebSocketCommandType(8,
			_EWSCmdC2S_DeregisterReq, "EWSCmdC2S_DeregisterReq");

	public static final EWebSocketCommandType EWSCmdS2C_DeRegisterRsp = new EWebSocketCommandType(9,
			_EWSCmdS2C_DeRegisterRsp, "EWSCmdS2C_DeRegisterRsp");

	public static final EWebSocketCommandType EWSCmdC2S_VerifyCookieReq = new EWebSocketCommandType(10,
			_EWSCmdC2S_VerifyCookieReq, "EWSCmdC2S_VerifyCookieReq");

	public static final EWebSocketCommandType EWSCmdS2C_VerifyCookieRsp = new EWebSocketCommandType(11,
			_EWSCmdS2C_VerifyCookieRsp, "EWSCmdS2C_VerifyCookieRsp");

	public static final EWebSocketCommandType EWSCmdC2S_VerifyHuyaTokenReq = new EWebSocketCommandType(12,
			_EWSCmdC2S_VerifyHuyaTokenReq, "EWSCmdC2S_VerifyHuyaTokenReq");

	public static final EWebSocketCommandType EWSCmdS2C_VerifyHuyaTokenRsp = new EWebSocketCommandType(13,
			_EWSCmdS2C_VerifyHuyaTokenRsp, "EWSCmdS2C_VerifyHuyaTokenRsp");

}
