/*
 * Maps view properties to the setter name and parameter types used to apply them, for example
 * setText taking a CHAR_SEQUENCE, and returns both through the PropertyDef getters.
 */
package com.duowan.ark.def;

import ryxq.ParamTypes;
import ryxq.PropertyDef;

/**
 * 属性名称
 * 
 */
public enum E_Property implements PropertyDef {

	/** TextView 的文本 **/
	E_TextView_Text("setText", ParamTypes.CHAR_SEQUENCE),

	/** ImageView 的图片 **/
	E_ImageView_ImageBitmap("setImageBitmap", ParamTypes.BITMAP),

	/** AsyncImageView 的图片 **/
	E_AsyncImageView_URI("setImageURI", ParamTypes.KEY),
	
	/** view 的状态可用  **/
	E_View_Enable("setEnabled", ParamTypes.BOOLEAN),
	
	/** view 的状态选中  **/
	E_View_Selected("setSelected", ParamTypes.BOOLEAN),
	
	/**
	 * This terminator entry, unlike the others, has an empty name and null parameter types.
	 */
	E_Property_End("", null),
	
	;

	private String propertyName;
	private Class<?>[] paramTypes;

	E_Property(String name, Class<?>[] paramTypes) {
		this.propertyName = name;
		this.paramTypes = paramTypes;
	}

	@Override
	public String getName() {
		return propertyName;
	}

	@Override
	public Class<?>[] getParamTypes() {
		return paramTypes;
	}

}
