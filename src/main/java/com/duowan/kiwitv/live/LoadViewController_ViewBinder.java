/*
 * ButterKnife view binder for LoadViewController: the source is cast to a View, so any other
 * source type throws ClassCastException.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadViewController_ViewBinder
        implements ViewBinder<LoadViewController> {
    @Override
    public Unbinder bind(Finder finder, LoadViewController target, Object source) {
        return new LoadViewController_ViewBinding(target, (android.view.View) source);
    }
}
