/*
 * Looks up each view of the account fragment by id, stores it in the fragment's matching field,
 * and sends clicks on four views and focus changes on two of them to the fragment's onClick and
 * onFocusChange handlers. The constructor does all of the binding in one pass. The unbind method
 * reverses that work by clearing the fields, removing the listeners and dropping the target. The
 * object is meant for one bind followed by one unbind; a second unbind throws.
 */
package com.duowan.kiwitv.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.duowan.kiwitv.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserTabAccountFragment_ViewBinding<T extends UserTabAccountFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these four fields keeps a view that received listeners, so unbind can detach them
   * after the fragment's own fields are cleared.
   */
  private View view2131493062;

  private View view2131493063;

  private View view2131493067;

  private View view2131493065;

  public UserTabAccountFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type, so a layout change that drops any of these ids fails here at bind time.
    target.mLoginLayout = finder.findRequiredViewAsType(source, R.id.login_state_ll, "field 'mLoginLayout'", LinearLayout.class);
    View view;
    // Views that also get a listener are looked up once, cast into the field, and then reused to
    // attach the listener, instead of being looked up a second time.
    view = finder.findRequiredView(source, R.id.login_history_tv, "field 'mLoginHistoryTv' and method 'onClick'");
    target.mLoginHistoryTv = finder.castView(view, R.id.login_history_tv, "field 'mLoginHistoryTv'", TextView.class);
    view2131493062 = view;
    // DebouncingOnClickListener passes each click to doClick but ignores clicks that arrive too
    // soon after an earlier one, so rapid repeated taps trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_tv, "field 'mLogoutTv' and method 'onClick'");
    target.mLogoutTv = finder.castView(view, R.id.logout_tv, "field 'mLogoutTv'", TextView.class);
    view2131493063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserIconSdv = finder.findRequiredViewAsType(source, R.id.user_icon_sdv, "field 'mUserIconSdv'", SimpleDraweeView.class);
    target.mUserNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserIdTv = finder.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", TextView.class);
    target.mLogoutLayout = finder.findRequiredViewAsType(source, R.id.logout_state_ll, "field 'mLogoutLayout'", LinearLayout.class);
    target.mLoginWebView = finder.findRequiredViewAsType(source, R.id.login_wv, "field 'mLoginWebView'", WebView.class);
    // Both login-type views get a click listener and a focus listener, and both forward to the
    // same fragment methods, so the fragment tells them apart by the View argument.
    view = finder.findRequiredView(source, R.id.login_type_weixin_tv, "field 'mWeixinLoginTv', method 'onClick', and method 'onFocusChange'");
    target.mWeixinLoginTv = finder.castView(view, R.id.login_type_weixin_tv, "field 'mWeixinLoginTv'", TextView.class);
    view2131493067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.login_type_huya_tv, "field 'mHuyaLoginTv', method 'onClick', and method 'onFocusChange'");
    target.mHuyaLoginTv = finder.castView(view, R.id.login_type_huya_tv, "field 'mHuyaLoginTv'", TextView.class);
    view2131493065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.mLoginTipsTv = finder.findRequiredViewAsType(source, R.id.login_tips_tv, "field 'mLoginTipsTv'", TextView.class);
    target.mLoadTipsTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'mLoadTipsTv'", TextView.class);
    target.mLoadLayout = finder.findRequiredViewAsType(source, R.id.login_load_ll, "field 'mLoadLayout'", LinearLayout.class);
    target.mErrorLayout = finder.findRequiredViewAsType(source, R.id.login_error_ll, "field 'mErrorLayout'", LinearLayout.class);
    target.mLoadIv = finder.findRequiredViewAsType(source, R.id.load_iv, "field 'mLoadIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; at that point the listener fields are already null and would
    // otherwise cause a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginLayout = null;
    target.mLoginHistoryTv = null;
    target.mLogoutTv = null;
    target.mUserIconSdv = null;
    target.mUserNameTv = null;
    target.mUserIdTv = null;
    target.mLogoutLayout = null;
    target.mLoginWebView = null;
    target.mWeixinLoginTv = null;
    target.mHuyaLoginTv = null;
    target.mLoginTipsTv = null;
    target.mLoadTipsTv = null;
    target.mLoadLayout = null;
    target.mErrorLayout = null;
    target.mLoadIv = null;

    // Listeners are removed because each anonymous listener holds the fragment as target, which
    // would keep it reachable through the views.
    view2131493062.setOnClickListener(null);
    view2131493062 = null;
    view2131493063.setOnClickListener(null);
    view2131493063 = null;
    view2131493067.setOnClickListener(null);
    view2131493067.setOnFocusChangeListener(null);
    view2131493067 = null;
    view2131493065.setOnClickListener(null);
    view2131493065.setOnFocusChangeListener(null);
    view2131493065 = null;

    // Clearing target last is what makes a later unbind call throw.
    this.target = null;
  }
}
