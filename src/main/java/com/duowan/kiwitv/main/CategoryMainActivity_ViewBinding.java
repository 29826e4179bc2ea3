/*
 * ButterKnife binding that sets CategoryMainActivity's title, search row and list fields by view
 * id and clears them again on unbind. The View constructor delegates to the Finder one with
 * Finder.VIEW.
 */
package com.duowan.kiwitv.main;

import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.duowan.kiwitv.R;
import com.duowan.base.widget.TvRecyclerLayout;

public class CategoryMainActivity_ViewBinding<T extends CategoryMainActivity> implements Unbinder {
  protected T target;

  public CategoryMainActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public CategoryMainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type fails binding, naming the field
    // in the message.
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.category_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSearchLl = finder.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchLl'", LinearLayout.class);
    target.mContentRv = finder.findRequiredViewAsType(source, R.id.category_main_rv, "field 'mContentRv'", TvRecyclerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mSearchLl = null;
    target.mContentRv = null;

    this.target = null;
  }
}
