/*
 * Binds UserTabSubscribeFragment by casting source to View, which throws ClassCastException for
 * other sources, and returns the created ViewBinding as Unbinder.
 */
package com.duowan.kiwitv.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTabSubscribeFragment_ViewBinder implements ViewBinder<UserTabSubscribeFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTabSubscribeFragment target, Object source) {
    return new UserTabSubscribeFragment_ViewBinding(target, (android.view.View) source);
  }
}
