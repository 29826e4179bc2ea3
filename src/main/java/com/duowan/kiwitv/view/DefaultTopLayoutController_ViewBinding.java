/*
 * Wires the nine view fields of a DefaultTopLayoutController to views found by id inside a given
 * root view, and later clears them. The constructor does every lookup at once, so the target is
 * fully populated or construction fails. Calling unbind clears both this binder's target reference
 * and the target's fields, and it may only be called once.
 */
package com.duowan.kiwitv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.kiwitv.R;

public class DefaultTopLayoutController_ViewBinding implements Unbinder {
  /**
   * Holds the bound controller until unbind; null means the bindings were already cleared.
   */
  private DefaultTopLayoutController target;

  @UiThread
  public DefaultTopLayoutController_ViewBinding(DefaultTopLayoutController target, View source) {
    this.target = target;

    // The Butter Knife lookup throws if the id is absent from source or the view is not a
    // TextView, and its message quotes the field description string.
    target.mClockText = Utils.findRequiredViewAsType(source, R.id.clock_tv, "field 'mClockText'", TextView.class);
    // This plain lookup checks presence only, not type.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.top_search_layout, "field 'mSearchLayout'");
    target.mUserCenterNoLoginLayout = Utils.findRequiredView(source, R.id.center_logout_layout, "field 'mUserCenterNoLoginLayout'");
    target.mUserCenterLoginLayout = Utils.findRequiredView(source, R.id.center_login_layout, "field 'mUserCenterLoginLayout'");
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait_iv, "field 'mUserPortrait'", TvAvatarImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mInteractLayout = Utils.findRequiredView(source, R.id.interact_layout, "field 'mInteractLayout'");
    target.mInteractStateTv = Utils.findRequiredViewAsType(source, R.id.interact_state_tv, "field 'mInteractStateTv'", TextView.class);
    target.mConnectStateIv = Utils.findRequiredViewAsType(source, R.id.connected_mobile, "field 'mConnectStateIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultTopLayoutController target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the controller's references to these views.
    target.mClockText = null;
    target.mSearchLayout = null;
    target.mUserCenterNoLoginLayout = null;
    target.mUserCenterLoginLayout = null;
    target.mUserPortrait = null;
    target.mUserNameTv = null;
    target.mInteractLayout = null;
    target.mInteractStateTv = null;
    target.mConnectStateIv = null;
  }
}
