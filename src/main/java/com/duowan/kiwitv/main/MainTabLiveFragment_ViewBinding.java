/*
 * Fills the fragment's tab row and list fields by resource id in the constructor, and nulls them
 * again in unbind.
 */
package com.duowan.kiwitv.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.duowan.kiwitv.R;
import com.duowan.base.widget.TvRecyclerLayout;
import com.google.android.flexbox.FlexboxLayout;

public class MainTabLiveFragment_ViewBinding<T extends MainTabLiveFragment> implements Unbinder {
  protected T target;

  public MainTabLiveFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public MainTabLiveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // ButterKnife throws if a required id is missing from source or the view has the wrong type.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", FlexboxLayout.class);
    target.liveTableRv = finder.findRequiredViewAsType(source, R.id.live_table_rv, "field 'liveTableRv'", TvRecyclerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.liveTableRv = null;

    this.target = null;
  }
}
