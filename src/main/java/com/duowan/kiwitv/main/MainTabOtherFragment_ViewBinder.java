/*
 * Binds MainTabOtherFragment by casting source to View; finder is ignored and the created
 * ViewBinding is returned as the Unbinder.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTabOtherFragment_ViewBinder implements ViewBinder<MainTabOtherFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTabOtherFragment target, Object source) {
    return new MainTabOtherFragment_ViewBinding(target, (android.view.View) source);
  }
}
