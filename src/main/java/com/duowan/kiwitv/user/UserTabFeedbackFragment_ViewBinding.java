/*
 * Looks up five views in the fragment's inflated layout and stores them in the fragment's fields,
 * then nulls those fields again in unbind. The constructor needs the layout to exist already and
 * runs on the UI thread. unbind may be called only once: a second call finds target already null
 * and throws.
 */
package com.duowan.kiwitv.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.duowan.base.widget.LottieAnimationStateView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserTabFeedbackFragment_ViewBinding implements Unbinder {
  private UserTabFeedbackFragment target;

  @UiThread
  public UserTabFeedbackFragment_ViewBinding(UserTabFeedbackFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view is not
    // the requested class, so a layout change fails here rather than later as a null.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.feedback_load_ll, "field 'mLoadLayout'", LinearLayout.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.feedback_sdv, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.feedback_error_ll, "field 'mErrorLayout'", LinearLayout.class);
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.feedback_refresh_tv, "field 'mRefreshTv'", TextView.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.feedback_iv, "field 'mLoadingIv'", LottieAnimationStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTabFeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadLayout = null;
    target.mSimpleDraweeView = null;
    target.mErrorLayout = null;
    target.mRefreshTv = null;
    target.mLoadingIv = null;
  }
}
