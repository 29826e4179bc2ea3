/*
 * Holds a hint row's icon resource and text as a line item whose view type is always 142.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class RowHintItem extends AbstractLineItem<RowHintItem.RowHint> {

	/**
	 * Always type 142: a hint row below a list.
	 */
	public RowHintItem(@NonNull RowHint content) {
		super(142, content);
	}

	/**
	 * Pairs a drawable resource id with the text shown beside it; both are fixed at construction.
	 */
	public static class RowHint {
		public final int resIcon;
		public final String hint;

		public RowHint(@DrawableRes int resIcon, String hint) {
			this.resIcon = resIcon;
			this.hint = hint;
		}
	}
}
