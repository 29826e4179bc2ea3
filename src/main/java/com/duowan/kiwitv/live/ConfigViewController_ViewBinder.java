/*
 * Gives ButterKnife a binder that creates a ConfigViewController_ViewBinding, which binds the
 * target's annotated views from the given source.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfigViewController_ViewBinder implements ViewBinder<ConfigViewController> {
  @Override
  public Unbinder bind(Finder finder, ConfigViewController target, Object source) {
    return new ConfigViewController_ViewBinding<>(target, finder, source);
  }
}
