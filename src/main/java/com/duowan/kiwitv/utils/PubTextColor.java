/*
 * Converts bullet-comment colours between their sent form and their drawable form.
 */
package com.duowan.kiwitv.utils;

public class PubTextColor {
	public static final int DEFAULT_COLOR = 0xFFFFFFFF;
	/**
	 * 默认弹幕文字色值
	 */
	public static final int DefaultColorBarrage = 0xFF777777;


	/**
	 * 发送时弹幕颜色转换
	 */
	public static int getSendColor(int color) {
		// The default bullet grey is sent as 0xFFFFFFFF; any other colour loses its alpha, so
		// 0xFF123456 becomes 0x00123456.
		return color == DefaultColorBarrage?DEFAULT_COLOR:0x00FFFFFF&color;
	}
	
	/**
	 * 绘制前色值转换
	 * 补上不透明的alpha位
	 */
	public static int getReceiveColor(int color) {
		return getReceiveColor(color, DefaultColorBarrage);
	}
	
	public static int getReceiveColor(int color,int defColor) {
		// 0xFFFFFFFF maps back to `defColor`, with alpha forced opaque either way; for example,
		// 0x00123456 becomes 0xFF123456.
		return 0xFF000000|(DEFAULT_COLOR == color?defColor:color);
	}
}
