/*
 * Defines bound-data keys, each with a label; only the E_Data_End terminator exists, built with an
 * empty key and label.
 */
package com.duowan.ark.def;

import ryxq.DataDef;
import ryxq.ParamTypes;

/**
 * 绑定的对象
 */
public enum E_Data implements DataDef
{
	E_Data_End("", "")
	;
	
	String key;
	String label;
	
	E_Data(String lable)
	{
		this.key = ParamTypes.toKey(lable);
		this.label = lable;
	}

	E_Data(String key, String label)
	{
		this.key = key;
		this.label = label;
	}

	@Override
	public String getKey()
	{
		return key;
	}

	@Override
	public String getLabel() 
	{
		return label;
	}
}
