/*
 * Creates the ButterKnife binding that fills CategoryMainActivity's annotated views from the given
 * source.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CategoryMainActivity_ViewBinder implements ViewBinder<CategoryMainActivity> {
  @Override public Unbinder bind(Finder finder, CategoryMainActivity target, Object source) {
    return new CategoryMainActivity_ViewBinding<>(target, finder, source);
  }
}
