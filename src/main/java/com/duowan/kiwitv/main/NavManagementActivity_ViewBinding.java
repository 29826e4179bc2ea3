/*
 * Looks up the navigation management screen's horizontal nav grid, full game nav list, and reset
 * and scale labels inside a root view, then stores them on the activity. Unbind nulls all four.
 * The one-argument constructor searches the window's decor view, so the activity's layout must be
 * in place first.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.R;

public class NavManagementActivity_ViewBinding implements Unbinder {
  private NavManagementActivity target;

  @UiThread
  public NavManagementActivity_ViewBinding(NavManagementActivity target) {
    // Delegates with the decor view as root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavManagementActivity_ViewBinding(NavManagementActivity target, View source) {
    this.target = target;

    target.mShowNavGv = Utils.findRequiredViewAsType(source, R.id.show_nav_gv, "field 'mShowNavGv'", HorizontalGridView.class);
    target.mAllGameNavRv = Utils.findRequiredViewAsType(source, R.id.all_game_nav_rv, "field 'mAllGameNavRv'", TvRecyclerLayout.class);
    target.mResetTv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'mResetTv'", TextView.class);
    target.mScaleTv = Utils.findRequiredViewAsType(source, R.id.scale_tv, "field 'mScaleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so a second unbind throws instead of passing silently.
    this.target = null;

    target.mShowNavGv = null;
    target.mAllGameNavRv = null;
    target.mResetTv = null;
    target.mScaleTv = null;
  }
}
