/*
 * Gives ButterKnife a MainTabLiveFragment_ViewBinding, which assigns the fragment's views at once
 * and clears them on unbind.
 */
package com.duowan.kiwitv.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTabLiveFragment_ViewBinder implements ViewBinder<MainTabLiveFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MainTabLiveFragment target, Object source) {
    return new MainTabLiveFragment_ViewBinding<>(target, finder, source);
  }
}
