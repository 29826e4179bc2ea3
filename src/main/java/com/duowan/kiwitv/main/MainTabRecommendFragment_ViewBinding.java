/*
 * Binds the recommend fragment's eleven view fields to views found by resource id under a source
 * view, and clears those fields again on unbind. Construction must happen after the fragment's
 * layout is inflated, and unbind may be called only once.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.TvPlayerView;

public class MainTabRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MainTabRecommendFragment target;

  @UiThread
  public MainTabRecommendFragment_ViewBinding(MainTabRecommendFragment target, View source) {
    this.target = target;

    target.mLoadStatusLayout = Utils.findRequiredViewAsType(source, R.id.recommend_load_status_layout, "field 'mLoadStatusLayout'", LinearLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.banner_video_sv, "field 'mPlayerView'", TvPlayerView.class);
    target.mPlayOpTipsTv = Utils.findRequiredViewAsType(source, R.id.play_op_tips_tv, "field 'mPlayOpTipsTv'", TextView.class);
    target.mPreviewPlayerStateView = Utils.findRequiredViewAsType(source, R.id.play_state_view, "field 'mPreviewPlayerStateView'", PreviewPlayerStateView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mBannerTextLayout = Utils.findRequiredViewAsType(source, R.id.banner_text_layout, "field 'mBannerTextLayout'", LinearLayout.class);
    target.mMyWatchHistoryLl = Utils.findRequiredViewAsType(source, R.id.my_watch_history_ll, "field 'mMyWatchHistoryLl'", LinearLayout.class);
    target.mMyWatchHistoryTv = Utils.findRequiredViewAsType(source, R.id.my_watch_history_tv, "field 'mMyWatchHistoryTv'", TextView.class);
    target.mHotChoiceGv = Utils.findRequiredViewAsType(source, R.id.hot_choice_gv, "field 'mHotChoiceGv'", HorizontalGridView.class);
    target.mPersonalRecommendRv = Utils.findRequiredViewAsType(source, R.id.personal_recommend_rv, "field 'mPersonalRecommendRv'", TvRecyclerLayout.class);
    target.mDownTipLl = Utils.findRequiredViewAsType(source, R.id.down_tip_ll, "field 'mDownTipLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabRecommendFragment target = this.target;
    // A second unbind fails loudly instead of silently nulling fields on a fragment that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the fragment outlive its view hierarchy without holding on to
    // the old views.
    target.mLoadStatusLayout = null;
    target.mPlayerView = null;
    target.mPlayOpTipsTv = null;
    target.mPreviewPlayerStateView = null;
    target.mContentLayout = null;
    target.mBannerTextLayout = null;
    target.mMyWatchHistoryLl = null;
    target.mMyWatchHistoryTv = null;
    target.mHotChoiceGv = null;
    target.mPersonalRecommendRv = null;
    target.mDownTipLl = null;
  }
}
