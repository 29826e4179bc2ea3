/*
 * Binds LoadViewController's view fields to views found by id inside a given layout, and clears
 * them again on unbind. The constructor fills every field at once; unbind can run only once,
 * nulling the same fields and then refusing later calls.
 */
package com.duowan.kiwitv.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;

public class LoadViewController_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private LoadViewController target;

  @UiThread
  public LoadViewController_ViewBinding(LoadViewController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source, using the quoted field
    // description in its message, and casts the view to the given class.
    target.mLiveLoadIv = Utils.findRequiredViewAsType(source, R.id.live_load_iv, "field 'mLiveLoadIv'", ImageView.class);
    target.mLoadTipsTv = Utils.findRequiredViewAsType(source, R.id.live_load_tips_tv, "field 'mLoadTipsTv'", TextView.class);
    target.mSlowTipsTv = Utils.findRequiredViewAsType(source, R.id.live_slow_tips_tv, "field 'mSlowTipsTv'", TextView.class);
    target.mLiveInfoLayout = Utils.findRequiredViewAsType(source, R.id.load_live_info_fl, "field 'mLiveInfoLayout'", FrameLayout.class);
    target.mLiveInfoBgIv = Utils.findRequiredViewAsType(source, R.id.load_live_info_bg_iv, "field 'mLiveInfoBgIv'", ImageView.class);
    target.mLiveDescTv = Utils.findRequiredViewAsType(source, R.id.live_desc_tv, "field 'mLiveDescTv'", TextView.class);
    target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'mGameNameTv'", TextView.class);
    target.mAudienceCountTv = Utils.findRequiredViewAsType(source, R.id.audience_count_tv, "field 'mAudienceCountTv'", TextView.class);
    target.mTipsIconIv = Utils.findRequiredViewAsType(source, R.id.live_tips_icon_iv, "field 'mTipsIconIv'", ImageView.class);
    target.mTipsTitleTv = Utils.findRequiredViewAsType(source, R.id.live_tips_title_tv, "field 'mTipsTitleTv'", TextView.class);
    target.mTipsContentTv = Utils.findRequiredViewAsType(source, R.id.live_tips_content_tv, "field 'mTipsContentTv'", TextView.class);
    target.mTipsRefreshTv = Utils.findRequiredViewAsType(source, R.id.live_tips_refresh_tv, "field 'mTipsRefreshTv'", TextView.class);
    target.mTipsFeedbackTv = Utils.findRequiredViewAsType(source, R.id.live_tips_feedback_tv, "field 'mTipsFeedbackTv'", TextView.class);
    target.mLiveLoadLayout = Utils.findRequiredViewAsType(source, R.id.live_load_rl, "field 'mLiveLoadLayout'", RelativeLayout.class);
    target.mLiveTipsLayout = Utils.findRequiredViewAsType(source, R.id.live_tips_ll, "field 'mLiveTipsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadViewController target = this.target;
    // A second call to unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call throws even if nulling the
    // fields below fails.
    this.target = null;

    // Nulling each field drops the references to views from the bound layout.
    target.mLiveLoadIv = null;
    target.mLoadTipsTv = null;
    target.mSlowTipsTv = null;
    target.mLiveInfoLayout = null;
    target.mLiveInfoBgIv = null;
    target.mLiveDescTv = null;
    target.mGameNameTv = null;
    target.mAudienceCountTv = null;
    target.mTipsIconIv = null;
    target.mTipsTitleTv = null;
    target.mTipsContentTv = null;
    target.mTipsRefreshTv = null;
    target.mTipsFeedbackTv = null;
    target.mLiveLoadLayout = null;
    target.mLiveTipsLayout = null;
  }
}
