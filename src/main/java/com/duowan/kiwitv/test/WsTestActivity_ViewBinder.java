/*
 * ButterKnife binder for WsTestActivity: bind creates a WsTestActivity_ViewBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.duowan.kiwitv.test;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WsTestActivity_ViewBinder implements ViewBinder<WsTestActivity> {
  @Override
  public Unbinder bind(Finder finder, WsTestActivity target, Object source) {
    return new WsTestActivity_ViewBinding<>(target, finder, source);
  }
}
