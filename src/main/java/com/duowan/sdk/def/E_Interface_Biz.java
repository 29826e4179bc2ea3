/*
 * Enumerates the callable operations of the business interface. Each constant binds an operation
 * name, the parameter type array from ProtoChannelFactory that the call takes, and a dotted path
 * naming its group ("yy.service", "yy.register" or "yy.net"). Entries without a path get the empty
 * string from the two-argument constructor; these are the datacenter operations, sendEvent and the
 * last constant. Callers read these values through the BizInterface getters.
 */
package com.duowan.sdk.def;

import common.BizInterface;
import common.ProtoChannelFactory;

public enum E_Interface_Biz implements BizInterface
{	
	// datacenter内部接口
	E_addData					("addData",				ProtoChannelFactory.DATA_PARAMS),	
	E_removeData				("removeData",			ProtoChannelFactory.DATA_PARAMS),	
	E_containsData				("containsData",			ProtoChannelFactory.DATA_PARAMS),	
	/**
	 * Unlike the other datacenter entries, lookupData takes SINGLE_VALUE_PARAMS, the same shape as
	 * the register checks for user name and verify code.
	 */
	E_lookupData				("lookupData",			ProtoChannelFactory.SINGLE_VALUE_PARAMS),
	
	E_sendEvent  				("sendEvent",				ProtoChannelFactory.EVENT_PARAMS),
	
	//*************
	// yy
	//*************
	// yyservice
	// 创建yyservice
	E_createYService			("createYService",		ProtoChannelFactory.NO_PARAMS, 	"yy.service"),
	// 开启yyservice
	E_startYService				("startYService",			ProtoChannelFactory.NO_PARAMS, 	"yy.service"),
	// 执行一个runnable
	E_post						("post",					ProtoChannelFactory.RUNNABLE_PARAMS, 	"yy.service"),
	// 延迟执行一个runnable
	E_postDelayed				("postDelayed",			ProtoChannelFactory.DELAYED_RUNNABLE_PARAMS, 	"yy.service"), 		
	// 移除一个runnable
	E_removeCallbacks			("removeCallbacks",		ProtoChannelFactory.RUNNABLE_PARAMS, 	"yy.service"),
	// 获取媒体looper
	E_getMediaLooper			("getMediaLooper",		ProtoChannelFactory.NO_PARAMS, 	"yy.service"),
	
	
	//register
	//获取服务器端系统时间
	E_getServerTime				("getServerTime",		ProtoChannelFactory.NO_PARAMS, 	"yy.register"),
	//获取服务器端验证码
	E_getVerifyCode				("getVerifyCode",		ProtoChannelFactory.NO_PARAMS, 	"yy.register"),
	//检查用户名
	E_checkUserName				("checkUserName",		ProtoChannelFactory.SINGLE_VALUE_PARAMS,	"yy.register"),
	//检查密码
	E_checkPassword				("checkPassword",		ProtoChannelFactory.PASSWORD_PARAMS,	"yy.register"),
	//检查验证码
	E_checkVerifyCode			("checkVerifyCode",		ProtoChannelFactory.SINGLE_VALUE_PARAMS,	"yy.register"),
	//注册
	E_doRegister				("doRegister",			ProtoChannelFactory.REGISTER_PARAMS,	"yy.register"),
	
	
	//net
	//查询网络状况
	E_isNetworkAvailable 		("isNetworkAvailable",		ProtoChannelFactory.NO_PARAMS,	"yy.net"),
	
	/**
	 * The last constant, named "end", takes no parameters and has the empty path; the comma before
	 * the semicolon is legal Java.
	 */
	E_Interface_End				("end",						ProtoChannelFactory.NO_PARAMS ),;

	public String		 		mName;
	public String				mPath;
	public Class<?>[]			mParamTypes;
	/**
	 * Every constant above uses the two- or three-argument constructor, so mArgs is null and
	 * getArgs returns null for each of them.
	 */
	public Object []			mArgs;
	
	private E_Interface_Biz(final String name, final Class<?>[] ParamTypes)
	{
		mName = name;
		mParamTypes = ParamTypes;
		mPath = "";
		mArgs = null;
	}	
	
	private E_Interface_Biz(final String name, final Class<?>[] ParamTypes, final String path)
	{
		mName = name;
		mParamTypes = ParamTypes;
		mPath = path;
		mArgs = null;
	}	
	
	private E_Interface_Biz(final String name, final Class<?>[] ParamTypes, final String path, Object [] args)
	{
		mName = name;
		mParamTypes = ParamTypes;
		mPath = path;
		mArgs = args;
	}	
	
	@Override
	public String getName()					{	return mName;				}
	@Override
	public String getPath()					{   return mPath;				}
	@Override
	public Class<?>[] getParamTypes()				{	return mParamTypes; 		}	
	@Override
	public Object[] getArgs()					{	return mArgs;				}
}
