/*
 * bind ignores finder, casts source to an Android View and returns a
 * UserTabUpdateAppFragment_ViewBinding made from target and view as Unbinder.
 */
package com.duowan.kiwitv.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTabUpdateAppFragment_ViewBinder implements ViewBinder<UserTabUpdateAppFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTabUpdateAppFragment target, Object source) {
    return new UserTabUpdateAppFragment_ViewBinding(target, (android.view.View) source);
  }
}
