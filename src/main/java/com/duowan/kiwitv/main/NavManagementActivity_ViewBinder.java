/*
 * bind ignores both finder and source and returns a ViewBinding constructed from the
 * NavManagementActivity target alone as the Unbinder.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NavManagementActivity_ViewBinder implements ViewBinder<NavManagementActivity> {
  @Override
  public Unbinder bind(Finder finder, NavManagementActivity target, Object source) {
    return new NavManagementActivity_ViewBinding(target);
  }
}
