/*
 * Binds the subscribe fragment's login layout from a source view and drops it on unbind. A second
 * unbind throws because the stored target is already null.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;

public class MainTabSubscribeFragment_ViewBinding implements Unbinder {
  private MainTabSubscribeFragment target;

  @UiThread
  public MainTabSubscribeFragment_ViewBinding(MainTabSubscribeFragment target, View source) {
    this.target = target;

    // Throws at bind time with an exception naming this field if the layout lacks the id or the
    // view is not a LinearLayout.
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginLayout = null;
  }
}
