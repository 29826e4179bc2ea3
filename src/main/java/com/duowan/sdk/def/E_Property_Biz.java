/*
 * Names business properties, pairing each name with the parameter types its listeners receive and
 * exposing both through BizProperty.
 */
package com.duowan.sdk.def;

import common.BizProperty;
import common.PropertyTypes;
import common.ProtoChannelFactory;

public enum E_Property_Biz  implements BizProperty
{	
	/**
	 * 主播登录事件
	 */
	E_User_Login						("onUserLogin",	ProtoChannelFactory.USER_LOGIN_PARAMS),
	
	/**
	 * 游戏直播订阅事件
	 */
	E_GameLiveSubscribe					("gameLiveSubscribe", PropertyTypes.GAME_LIVE_SUBSCRIBE),

	/**
	 * The last constant has an empty name and null parameter types, so getParamTypes returns null
	 * for it.
	 */
	E_Property_End						("",  null),;
			
	private String 			name;
	private Class<?>[] 		paramTypes;
	
	private E_Property_Biz(final String name, Class<?>[] ParamTypes)
	{
		this.name = name;
		this.paramTypes = ParamTypes;
	}	

	@Override
	public String getName() {
		
		return name;
	}

	@Override
	public Class<?>[] getParamTypes() {
		
		return paramTypes;
	}
}
