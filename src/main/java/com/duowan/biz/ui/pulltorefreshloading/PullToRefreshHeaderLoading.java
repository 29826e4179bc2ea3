/*
 * The header variant of the loading indicator. It supplies the pull label resource and keeps its
 * content anchored to the bottom of the view, centred horizontally.
 */
package com.duowan.biz.ui.pulltorefreshloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.duowan.biz.R;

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
    protected CharSequence getLoadingLabel() {
        return getResources().getString(R.string.pull_refresh_loading_label);
    }

    @Override
    protected int getGravity() {
        // Bottom gravity keeps the progress and label at the edge nearest the list while the
        // header's height grows during a pull.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

}
