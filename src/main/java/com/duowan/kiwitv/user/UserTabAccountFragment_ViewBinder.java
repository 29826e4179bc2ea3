/*
 * Creates the binding object that looks up the account fragment's views from a given source and
 * wires them to its fields and handlers.
 */
package com.duowan.kiwitv.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTabAccountFragment_ViewBinder implements ViewBinder<UserTabAccountFragment> {
  @Override
  public Unbinder bind(Finder finder, final UserTabAccountFragment target, Object source) {
    return new UserTabAccountFragment_ViewBinding<>(target, finder, source);
  }
}
