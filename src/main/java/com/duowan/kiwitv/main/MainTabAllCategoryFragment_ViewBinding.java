/*
 * Wires the category fragment's tab grid and category list from its root view to its fields. It
 * sets both back to null on unbind so the fragment holds no views after they go away.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.kiwitv.R;

public class MainTabAllCategoryFragment_ViewBinding implements Unbinder {
  private MainTabAllCategoryFragment target;

  @UiThread
  public MainTabAllCategoryFragment_ViewBinding(MainTabAllCategoryFragment target, View source) {
    this.target = target;

    target.mCategoryMainTabGv = Utils.findRequiredViewAsType(source, R.id.category_main_tab_gv, "field 'mCategoryMainTabGv'", VerticalGridView.class);
    target.mCategoryMainRv = Utils.findRequiredViewAsType(source, R.id.category_main_rv, "field 'mCategoryMainRv'", TvRecyclerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabAllCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so repeated calls hit the check above rather than clearing twice.
    this.target = null;

    target.mCategoryMainTabGv = null;
    target.mCategoryMainRv = null;
  }
}
