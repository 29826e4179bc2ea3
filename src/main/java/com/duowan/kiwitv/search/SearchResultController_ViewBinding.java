/*
 * Binds a SearchResultController to three layouts found by id under a root view. unbind drops
 * those references so the controller no longer holds them.
 */
package com.duowan.kiwitv.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;

public class SearchResultController_ViewBinding implements Unbinder {

  private SearchResultController target;

  @UiThread
  public SearchResultController_ViewBinding(SearchResultController target, View source) {
    this.target = target;

    // Each view must exist under source and be of the stated layout class; otherwise the lookup
    // raises an error naming the quoted field.
    target.mDefaultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_default_layout, "field 'mDefaultLayout'", RelativeLayout.class);
    target.mDefaultSpecialLayout = Utils.findRequiredViewAsType(source, R.id.search_result_default_special_layout, "field 'mDefaultSpecialLayout'", RelativeLayout.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.search_result_info_layout, "field 'mInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultController target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefaultLayout = null;
    target.mDefaultSpecialLayout = null;
    target.mInfoLayout = null;
  }
}
