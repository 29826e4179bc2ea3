/*
 * Binds the version text, the update button and the no-update text into the fragment, and sends
 * clicks on the update button to the fragment's onClick. The button is also kept in updateView, so
 * unbind can remove its listener after nulling the fragment's fields. Unbinding twice throws.
 */
package com.duowan.kiwitv.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;

public class UserTabUpdateAppFragment_ViewBinding implements Unbinder {
  private UserTabUpdateAppFragment target;

  private View updateView;

  @UiThread
  public UserTabUpdateAppFragment_ViewBinding(final UserTabUpdateAppFragment target, View source) {
    this.target = target;

    target.currVersionTv = Utils.findRequiredViewAsType(source, R.id.curr_version_tv, "field 'currVersionTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.update_tv, "field 'updateTv' and method 'onClick'");
    // Whatever the field's name suggests, the view under update_tv must be a LinearLayout, or this
    // cast throws at bind time.
    target.updateTv = Utils.castView(view, R.id.update_tv, "field 'updateTv'", LinearLayout.class);
    updateView = view;
    // The debouncing listener drops clicks that come before it is re-enabled on the UI thread, so
    // a quick double press triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.noneUpdateTv = Utils.findRequiredViewAsType(source, R.id.none_update_tv, "field 'noneUpdateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTabUpdateAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currVersionTv = null;
    target.updateTv = null;
    target.noneUpdateTv = null;

    // The listener captures the fragment, so removing it stops the button from keeping the
    // fragment reachable.
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
