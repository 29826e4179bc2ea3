/*
 * For RecyclerLayoutTestActivity, bind uses neither finder nor source; the returned Unbinder is a
 * ViewBinding built from the target alone.
 */
package com.duowan.kiwitv.test;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerLayoutTestActivity_ViewBinder implements ViewBinder<RecyclerLayoutTestActivity> {
  @Override
  public Unbinder bind(Finder finder, RecyclerLayoutTestActivity target, Object source) {
    return new RecyclerLayoutTestActivity_ViewBinding(target);
  }
}
