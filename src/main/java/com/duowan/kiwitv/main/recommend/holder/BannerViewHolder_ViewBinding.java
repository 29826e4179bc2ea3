/*
 * Wires a BannerViewHolder to the views under a given root. The constructor looks up eight views
 * by resource id and stores each one in a field of the holder. unbind clears those fields and the
 * stored holder, and can succeed only once per instance.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.PreviewPlayerStateView;

public class BannerViewHolder_ViewBinding implements Unbinder {

  private BannerViewHolder target;

  @UiThread
  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent under source.
    // The AsType variants also check the view's class, so the holder gets typed containers and the
    // state view.
    target.mMyWatchHistoryLl = Utils.findRequiredView(source, R.id.my_watch_history_ll, "field 'mMyWatchHistoryLl'");
    target.mMyWatchHistoryTv = Utils.findRequiredView(source, R.id.my_watch_history_tv, "field 'mMyWatchHistoryTv'");
    target.mBannerVideoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.banner_video_player_container, "field 'mBannerVideoPlayerContainer'", FrameLayout.class);
    target.mBannerTextLayout = Utils.findRequiredViewAsType(source, R.id.banner_text_layout, "field 'mBannerTextLayout'", LinearLayout.class);
    target.mNoHistory = Utils.findRequiredView(source, R.id.not_history_tv, "field 'mNoHistory'");
    target.mPreviewPlayerStateView = Utils.findRequiredViewAsType(source, R.id.floating_media_loading_area, "field 'mPreviewPlayerStateView'", PreviewPlayerStateView.class);
    target.mPlayerLayout = Utils.findRequiredView(source, R.id.player_ll, "field 'mPlayerLayout'");
    target.mWatchHistoryBg = Utils.findRequiredView(source, R.id.my_watch_history_bg, "field 'mWatchHistoryBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call fails at this check instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyWatchHistoryLl = null;
    target.mMyWatchHistoryTv = null;
    target.mBannerVideoPlayerContainer = null;
    target.mBannerTextLayout = null;
    target.mNoHistory = null;
    target.mPreviewPlayerStateView = null;
    target.mPlayerLayout = null;
    target.mWatchHistoryBg = null;
  }
}
