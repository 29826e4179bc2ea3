/*
 * bind casts source to android.view.View and returns UserTabSettingFragment_ViewBinding built from
 * target and view; the finder argument goes unused.
 */
package com.duowan.kiwitv.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTabSettingFragment_ViewBinder implements ViewBinder<UserTabSettingFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTabSettingFragment target, Object source) {
    return new UserTabSettingFragment_ViewBinding(target, (android.view.View) source);
  }
}
