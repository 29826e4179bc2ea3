/*
 * Fills the fragment's two bound view fields from the inflated layout, failing if either view is
 * missing or of the wrong type. unbind nulls both fields and may run only once.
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

public class OtherCategoryFragment_ViewBinding implements Unbinder {
  private OtherCategoryFragment target;

  @UiThread
  public OtherCategoryFragment_ViewBinding(OtherCategoryFragment target, View source) {
    this.target = target;

    target.mOtherTabGv = Utils.findRequiredViewAsType(source, R.id.category_detail_tab_gv, "field 'mOtherTabGv'", VerticalGridView.class);
    target.mOtherContentRv = Utils.findRequiredViewAsType(source, R.id.category_detail_rv, "field 'mOtherContentRv'", TvRecyclerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCategoryFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtherTabGv = null;
    target.mOtherContentRv = null;
  }
}
