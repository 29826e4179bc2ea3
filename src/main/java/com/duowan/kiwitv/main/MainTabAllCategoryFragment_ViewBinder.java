/*
 * bind casts source to an Android View, so a source that is not a View throws ClassCastException,
 * and returns the fragment's ViewBinding.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTabAllCategoryFragment_ViewBinder implements ViewBinder<MainTabAllCategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTabAllCategoryFragment target, Object source) {
    return new MainTabAllCategoryFragment_ViewBinding(target, (android.view.View) source);
  }
}
