/*
 * Binds the fragment's two views by their layout ids when constructed and sets both fields back to
 * null in unbind.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.R;

public class MainTabOtherFragment_ViewBinding implements Unbinder {
  private MainTabOtherFragment target;

  @UiThread
  public MainTabOtherFragment_ViewBinding(MainTabOtherFragment target, View source) {
    this.target = target;

    target.mOtherTabGv = Utils.findRequiredViewAsType(source, R.id.other_tab_gv, "field 'mOtherTabGv'", HorizontalGridView.class);
    target.mOtherRv = Utils.findRequiredViewAsType(source, R.id.other_rv, "field 'mOtherRv'", TvRecyclerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabOtherFragment target = this.target;
    // A second unbind throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTabGv = null;
    target.mOtherRv = null;
  }
}
