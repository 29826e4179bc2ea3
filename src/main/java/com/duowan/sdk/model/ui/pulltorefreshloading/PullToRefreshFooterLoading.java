/*
 * Footer form of the pull-to-refresh loading view: its default label is the bottom pull text, and
 * its content sits at the top, centred horizontally.
 */
package com.duowan.sdk.model.ui.pulltorefreshloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.duowan.biz.sdk.R;

public class PullToRefreshFooterLoading extends PullToRefreshBaseLoading {
	
	public PullToRefreshFooterLoading(Context context) {
		super(context);
	}

	public PullToRefreshFooterLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshFooterLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected CharSequence getDefaultLabel() {
		return getResources().getString(R.string.pull_refresh_loading_bottom_pull_label);
	}

	@Override
	protected int getLayoutGravity() {
		// Top gravity keeps the content at the top edge of the footer.
		return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
	}
}
