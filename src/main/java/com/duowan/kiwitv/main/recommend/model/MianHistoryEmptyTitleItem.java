/*
 * Row model whose String content uses type 135, with an empty click hook.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.view.View;

public class MianHistoryEmptyTitleItem extends AbstractLineItem<String> {

	public MianHistoryEmptyTitleItem(String str){
		super(135, str);
	}

	@Override
	public void itemClick(View view){
	}
}
