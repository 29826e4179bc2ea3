/*
 * Header form of the pull-to-refresh loading view: its default label is the standard pull text,
 * and its content sits at the bottom, centred horizontally.
 */
package com.duowan.sdk.model.ui.pulltorefreshloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.duowan.biz.sdk.R;

public class PullToRefreshHeaderLoading extends PullToRefreshBaseLoading {

    public PullToRefreshHeaderLoading(Context context) {
        super(context);
    }

    public PullToRefreshHeaderLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHeaderLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected CharSequence getDefaultLabel() {
        return getResources().getString(R.string.pull_refresh_loading_label);
    }

    @Override
    protected int getLayoutGravity() {
        // Bottom gravity keeps the content at the bottom edge of the header.
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

}
