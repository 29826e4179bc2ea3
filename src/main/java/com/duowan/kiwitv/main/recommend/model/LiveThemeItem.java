/*
 * Row model wrapping one TVRecTheme under whatever type code the caller passes.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.duowan.HUYA.TVRecTheme;

public class LiveThemeItem extends AbstractLineItem<TVRecTheme> {

	public LiveThemeItem(int type,TVRecTheme content) {
		super(type, content);
	}

}
