package com.duowan.biz.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The older screens' pull-to-refresh fragment: the sdk's (com.duowan.sdk.model.ui.PullFragment)
 * under the older package, with its RefreshType.
 */
public abstract class PullFragment<T extends PullToRefreshBase> extends com.duowan.sdk.model.ui.PullFragment<T> {
}
