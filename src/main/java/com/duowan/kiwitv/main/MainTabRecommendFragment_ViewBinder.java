/*
 * bind ignores finder, casts source to android.view.View, and builds
 * MainTabRecommendFragment_ViewBinding from the target and that view as its Unbinder.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTabRecommendFragment_ViewBinder implements ViewBinder<MainTabRecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTabRecommendFragment target, Object source) {
    return new MainTabRecommendFragment_ViewBinding(target, (android.view.View) source);
  }
}
