package com.duowan.kiwitv.main.recommend.model;

public class BottomItem extends AbstractLineItem<Object> {

	/**
	 * Always type 109: the row of buttons at the end of the recommendations.
	 */
	public BottomItem() {
		super(109, new Object());
	}
}
