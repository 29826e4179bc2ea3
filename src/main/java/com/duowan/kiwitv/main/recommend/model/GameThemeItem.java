/*
 * Row model that wraps one TVRecTheme and always uses the MATCH_VIDEO type code.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.TVRecTheme;

public class GameThemeItem extends AbstractLineItem<TVRecTheme> {

	public GameThemeItem(@NonNull TVRecTheme content) {
		super(MATCH_VIDEO, content);
	}
}
