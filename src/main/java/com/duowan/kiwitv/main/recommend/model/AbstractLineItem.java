/*
 * Base model for one row of a list: it pairs an int type code with a content object of type T and
 * can also carry ListParams, an entrance value and a click listener. Subclasses pick the type code
 * in their constructor, which is the only place mType is set, while content, list params and
 * listener can be replaced later through setters. itemClick is an empty hook that subclasses may
 * override.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class AbstractLineItem<T> {
	/**
	 * Type codes shared by subclasses; GameThemeItem passes MATCH_VIDEO and BannerItem passes
	 * RECOMMEND.
	 */
	public static final int RECOMMEND = 0;
	public static final int MATCH_HOME = 1;
	public static final int MATCH_VIDEO = 2;
	public static final int SUBSCRIBE_RECOMMEND = 5;
	@NonNull
	T mContent;
	private int mType;
	protected int mEntrance;
	@Nullable
	private ListParams mListParams;
	@Nullable
	protected View.OnClickListener mOnClickListener;

	public int getEntrance() {
		return mEntrance;
	}

	@Nullable
	public View.OnClickListener getOnClickListener() {
		return mOnClickListener;
	}

	public AbstractLineItem(int type, @NonNull T content) {
		this(type, content, null);
	}

	public AbstractLineItem(int type, @NonNull T content, @Nullable ListParams listParams) {
		mType = type;
		mContent = content;
		mListParams = listParams;
	}

	@NonNull
	public T getContent() {
		return mContent;
	}

	public void setContent(@NonNull T content) {
		mContent = content;
	}

	@Nullable
	public ListParams getListParams() {
		return mListParams;
	}

	public void setListParams(@Nullable ListParams listParams) {
		this.mListParams = listParams;
	}

	public int getType() {
		return mType;
	}

	public static class ListParams {
		public final String mEntryName;

		public ListParams(String entryName) {
			mEntryName = entryName;
		}
	}

	public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	public void itemClick(View view) {
	}
}
