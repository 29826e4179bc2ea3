/*
 * Binds nine views of the subscription screen into the fragment. It routes clicks on three of
 * them, plus focus changes on the manage button, to the fragment's onClick and onFocusChange.
 * Every click goes to the one onClick with the clicked View, so the fragment has to tell the
 * buttons apart by that view. The clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after it has nulled the fragment's fields.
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

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;

public class UserTabSubscribeFragment_ViewBinding implements Unbinder {
  private UserTabSubscribeFragment target;

  /**
   * Kept apart from target.mManageOpLayout because unbind nulls that field before it removes this
   * view's listeners.
   */
  private View manageOpView;

  private View toLoginView;

  private View refreshView;

  @UiThread
  public UserTabSubscribeFragment_ViewBinding(final UserTabSubscribeFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It is found untyped first, so the same instance can be cast
    // into the fragment's field, saved here, and given listeners.
    View view;
    target.mManageLayout = Utils.findRequiredViewAsType(source, R.id.sub_manage_ll, "field 'mManageLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sub_manage_op_ll, "field 'mManageOpLayout', method 'onClick', and method 'onFocusChange'");
    target.mManageOpLayout = Utils.castView(view, R.id.sub_manage_op_ll, "field 'mManageOpLayout'", LinearLayout.class);
    manageOpView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the UI thread has re-enabled it
    // after the previous one, so a burst of presses reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Focus changes are forwarded unfiltered, with the boolean telling whether the view gained or
    // lost focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });

    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.sub_delete_ll, "field 'mDeleteLayout'", LinearLayout.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.sub_content_rv, "field 'mContentRv'", TvRecyclerLayout.class);
    view = Utils.findRequiredView(source, R.id.to_login_tv, "field 'toLoginTv' and method 'onClick'");
    target.toLoginTv = Utils.castView(view, R.id.to_login_tv, "field 'toLoginTv'", TextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.toLoginLayout = Utils.findRequiredViewAsType(source, R.id.to_login_ll, "field 'toLoginLayout'", LinearLayout.class);
    target.noSubscribeLayout = Utils.findRequiredViewAsType(source, R.id.no_subscribe_ll, "field 'noSubscribeLayout'", LinearLayout.class);
    target.noNetworkLayout = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'noNetworkLayout'", LinearLayout.class);
    // Only three lookups in this constructor register listeners. The other six views are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.to_refresh_tv, "field 'refreshTv' and method 'onClick'");
    target.refreshTv = Utils.castView(view, R.id.to_refresh_tv, "field 'refreshTv'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields, so a second unbind throws.
    UserTabSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManageLayout = null;
    target.mManageOpLayout = null;
    target.mDeleteLayout = null;
    target.mContentRv = null;
    target.toLoginTv = null;
    target.toLoginLayout = null;
    target.noSubscribeLayout = null;
    target.noNetworkLayout = null;
    target.refreshTv = null;

    // The anonymous listeners capture target, so leaving them on these views would keep the
    // fragment reachable after unbind.
    manageOpView.setOnClickListener(null);
    manageOpView.setOnFocusChangeListener(null);
    manageOpView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
