/*
 * Creates UserTabWatchHistoryFragment_ViewBinding from the target and source cast to View; the
 * finder is unused, and a non-View source throws ClassCastException.
 */
package com.duowan.kiwitv.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTabWatchHistoryFragment_ViewBinder implements ViewBinder<UserTabWatchHistoryFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTabWatchHistoryFragment target, Object source) {
    return new UserTabWatchHistoryFragment_ViewBinding(target, (android.view.View) source);
  }
}
