/*
 * Butter Knife binder: bind gives FeedbackDetailActivity, the finder and the source to
 * FeedbackDetailActivity_ViewBinding and returns it as the Unbinder.
 */
package com.duowan.kiwitv.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackDetailActivity_ViewBinder implements ViewBinder<FeedbackDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackDetailActivity target, Object source) {
    return new FeedbackDetailActivity_ViewBinding<>(target, finder, source);
  }
}
