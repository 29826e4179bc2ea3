/*
 * ButterKnife view binder for SelectionsViewController: bind passes the target, finder and source
 * unchanged into a new binding.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectionsViewController_ViewBinder
        implements ViewBinder<SelectionsViewController> {
    @Override
    public Unbinder bind(Finder finder, SelectionsViewController target, Object source) {
        return new SelectionsViewController_ViewBinding(target, finder, source);
    }
}
