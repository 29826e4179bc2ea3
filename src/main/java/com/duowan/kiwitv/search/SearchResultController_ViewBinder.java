/*
 * Binds SearchResultController: source is cast to View (a non-View source throws
 * ClassCastException), finder is unused, and the ViewBinding is returned.
 */
package com.duowan.kiwitv.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultController_ViewBinder implements ViewBinder<SearchResultController> {
  @Override
  public Unbinder bind(Finder finder, SearchResultController target, Object source) {
    return new SearchResultController_ViewBinding(target, (android.view.View) source);
  }
}
