/*
 * Butter Knife binder for CategoryDetailActivity: bind passes the target, finder and source to the
 * matching ViewBinding and returns it as the Unbinder.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryDetailActivity_ViewBinder implements ViewBinder<CategoryDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CategoryDetailActivity target, Object source) {
    return new CategoryDetailActivity_ViewBinding<>(target, finder, source);
  }
}
