/*
 * Makes a title line item of type 104 unless a subclass picks another type. The item carries
 * either an icon resource or an image url, plus padding values for the holder to read.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

public class TitleItem extends AbstractLineItem<String> {
	/**
	 * -1 means no icon resource; mUrl is then shown when set.
	 */
	public int mResId = -1;
	public String mUrl;
	public int mPaddingLeft;
	public int mPaddingTop;
	public int mPaddingBottom;

	public TitleItem(@NonNull String title, int resId) {
		this(title, resId, 104);
	}

	public TitleItem(@NonNull String title, String url) {
		super(104, title);
		mUrl = url;
	}

	/**
	 * Lets subclasses pick the view type. The url stays null on this path.
	 */
	protected TitleItem(@NonNull String title, int resId, int type) {
		super(type, title);
		mResId = resId;
	}

	public void setPaddingLeft(int paddingLeft) {
		mPaddingLeft = paddingLeft;
	}
}
