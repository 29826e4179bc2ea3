/*
 * ButterKnife view binder for DefaultPlayActivity: bind ignores the finder and source and returns
 * a binding built from the target alone.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DefaultPlayActivity_ViewBinder
        implements ViewBinder<DefaultPlayActivity> {
    @Override
    public Unbinder bind(Finder finder, DefaultPlayActivity target, Object source) {
        return new DefaultPlayActivity_ViewBinding(target);
    }
}
