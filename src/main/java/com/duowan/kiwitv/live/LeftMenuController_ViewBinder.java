/*
 * ButterKnife view binder for LeftMenuController: bind casts the source object to a View and
 * builds a binding from it and the target.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeftMenuController_ViewBinder
        implements ViewBinder<LeftMenuController> {
    @Override
    public Unbinder bind(Finder finder, LeftMenuController target, Object source) {
        return new LeftMenuController_ViewBinding(target, (android.view.View) source);
    }
}
