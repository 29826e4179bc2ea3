/*
 * Binds eight views of the watch-history screen into the fragment and attaches click listeners to
 * four views. Each listener calls the fragment's single onClick with the clicked View. The refresh
 * view is one of those four, but the fragment has no field for it, so this object's refreshView is
 * its only handle. unbind nulls the eight fields first, then detaches the four listeners through
 * the views saved here.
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

public class UserTabWatchHistoryFragment_ViewBinding implements Unbinder {
  private UserTabWatchHistoryFragment target;

  /**
   * Each saved view lets unbind reach a listener after the matching fragment field has been
   * nulled.
   */
  private View manageOpView;

  private View deleteOpView;

  private View toWatchView;

  private View refreshView;

  @UiThread
  public UserTabWatchHistoryFragment_ViewBinding(final UserTabWatchHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mManageLayout = Utils.findRequiredViewAsType(source, R.id.history_manage_ll, "field 'mManageLayout'", LinearLayout.class);
    // Found untyped so the same instance can be cast into the field, saved, and given a listener.
    view = Utils.findRequiredView(source, R.id.history_manage_op_ll, "field 'mManageOpLayout' and method 'onClick'");
    target.mManageOpLayout = Utils.castView(view, R.id.history_manage_op_ll, "field 'mManageOpLayout'", LinearLayout.class);
    manageOpView = view;
    // The debouncing listener ignores clicks that arrive before it is re-enabled on the UI thread,
    // so rapid presses reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.history_delete_ll, "field 'mDeleteLayout'", LinearLayout.class);
    // The view under history_delete_all_tv must be a LinearLayout for the cast to succeed, despite
    // the id's suffix.
    view = Utils.findRequiredView(source, R.id.history_delete_all_tv, "field 'mDeleteOpLayout' and method 'onClick'");
    target.mDeleteOpLayout = Utils.castView(view, R.id.history_delete_all_tv, "field 'mDeleteOpLayout'", LinearLayout.class);
    deleteOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.history_content_rv, "field 'mContentRv'", TvRecyclerLayout.class);
    target.mNoHistoryLl = Utils.findRequiredViewAsType(source, R.id.no_history_ll, "field 'mNoHistoryLl'", LinearLayout.class);
    // Lookups are scoped to source, so ids also used by other screens, such as no_network_ll,
    // resolve to this fragment's own views.
    target.noNetworkLayout = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'noNetworkLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_watch_tv, "field 'mToWatchTv' and method 'onClick'");
    target.mToWatchTv = Utils.castView(view, R.id.to_watch_tv, "field 'mToWatchTv'", TextView.class);
    toWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Only a listener is attached here. The fragment keeps no reference to this view, so unbind
    // can reach it only through refreshView.
    view = Utils.findRequiredView(source, R.id.to_refresh_tv, "method 'onClick'");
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
    UserTabWatchHistoryFragment target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManageLayout = null;
    target.mManageOpLayout = null;
    target.mDeleteLayout = null;
    target.mDeleteOpLayout = null;
    target.mContentRv = null;
    target.mNoHistoryLl = null;
    target.noNetworkLayout = null;
    target.mToWatchTv = null;

    // Each listener captures target. Removing them stops these views from keeping the fragment
    // reachable after unbind.
    manageOpView.setOnClickListener(null);
    manageOpView = null;
    deleteOpView.setOnClickListener(null);
    deleteOpView = null;
    toWatchView.setOnClickListener(null);
    toWatchView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
