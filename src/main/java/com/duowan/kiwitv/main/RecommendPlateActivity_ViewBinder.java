/*
 * Butter Knife binder whose bind discards finder and source, creating
 * RecommendPlateActivity_ViewBinding from the target only and returning it.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendPlateActivity_ViewBinder implements ViewBinder<RecommendPlateActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendPlateActivity target, Object source) {
    return new RecommendPlateActivity_ViewBinding(target);
  }
}
