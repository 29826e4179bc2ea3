/*
 * Lists the component interface calls. Each entry pairs a method name with its parameter types
 * from ParamTypes, plus an optional path and optional preset arguments, and the InterfaceDef
 * getters expose them. The entries cover data binding, event sending and lifecycle, and
 * E_Interface_End closes the list.
 */
package com.duowan.ark.def;

import ryxq.InterfaceDef;
import ryxq.ParamTypes;

/**
 * 组件接口定义
 */
public enum E_Interface implements InterfaceDef {

	/** 绑定数据 **/
	E_addData("addData", ParamTypes.DATA),
	E_removeData("removeData", ParamTypes.DATA),
	E_containsData("containsData", ParamTypes.DATA),

	E_lookupData("lookupData", ParamTypes.KEY),

	/** 事件 **/
	E_sendEvent("sendEvent", ParamTypes.EVENT),

	/** 组件生命周期方法 **/
	E_start("start", ParamTypes.NONE, "yy"),
	E_startWithContext("startWithContext", ParamTypes.CONTEXT, "yy"),
	E_stop("stop", ParamTypes.NONE, "yy"),

	E_Interface_End("end", ParamTypes.NONE),
	;
	
	public String mName;
	public Class<?>[] mParamTypes;
	public String mPath;
	public Object[] mArgs;

	/**
	 * This two-argument form leaves the path empty and the arguments null; only the lifecycle
	 * entries supply a path, "yy".
	 */
	E_Interface(String name, Class<?>[] paramTypes) 
	{
		this.mName = name;
		this.mParamTypes = paramTypes;
		this.mPath = "";
		this.mArgs = null;
	}

	E_Interface(String name, Class<?>[] paramTypes, String path) 
	{
		this.mName = name;
		this.mParamTypes = paramTypes;
		this.mPath = path;
		this.mArgs = null;
	}

	E_Interface(String name, Class<?>[] paramTypes, String path, Object[] args) 
	{
		this.mName = name;
		this.mParamTypes = paramTypes;
		this.mPath = path;
		this.mArgs = args;
	}

	@Override
	public String getName()
	{
		return mName;
	}

	@Override
	public String getPath()
	{
		return mPath;
	}

	@Override
	public Class<?>[] getParamTypes() 
	{
		return mParamTypes;
	}

	@Override
	public Object[] getArgs() 
	{
		return mArgs;
	}
}
