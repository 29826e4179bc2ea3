/*
 * Binds fifteen views of a RecommendPlateActivity to its fields by resource id, then clears them
 * again on unbind. The two-argument constructor looks up each id under a root view and casts it to
 * the field's type. unbind nulls every one of those fields and can run only once per binding,
 * because it clears the stored target that it checks first.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.SimpleMediaControllerView;

public class RecommendPlateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private RecommendPlateActivity target;

  @UiThread
  public RecommendPlateActivity_ViewBinding(RecommendPlateActivity target) {
    // The window's decor view is the lookup root, so ids are searched across the whole window; the
    // content view must already be set for them to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendPlateActivity_ViewBinding(RecommendPlateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mPlateNameTv = Utils.findRequiredViewAsType(source, R.id.plate_name_tv, "field 'mPlateNameTv'", TextView.class);
    target.mPlayOpTipsTv = Utils.findRequiredViewAsType(source, R.id.play_op_tips_tv, "field 'mPlayOpTipsTv'", TextView.class);
    target.mControllerView = Utils.findRequiredViewAsType(source, R.id.video_controller_view, "field 'mControllerView'", SimpleMediaControllerView.class);
    target.mMediaLoadingArea = Utils.findRequiredViewAsType(source, R.id.play_state_view, "field 'mMediaLoadingArea'", PreviewPlayerStateView.class);
    target.mBannerTitleTv = Utils.findRequiredViewAsType(source, R.id.banner_title_tv, "field 'mBannerTitleTv'", TextView.class);
    target.mAuthorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'mAuthorNameTv'", TextView.class);
    target.mLivingTv = Utils.findRequiredViewAsType(source, R.id.living_tv, "field 'mLivingTv'", TextView.class);
    target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'mGameNameTv'", TextView.class);
    target.mAudienceIconIv = Utils.findRequiredViewAsType(source, R.id.audience_icon_iv, "field 'mAudienceIconIv'", ImageView.class);
    target.mAudienceCountTv = Utils.findRequiredViewAsType(source, R.id.audience_count_tv, "field 'mAudienceCountTv'", TextView.class);
    target.mLiveInfoLl = Utils.findRequiredViewAsType(source, R.id.live_info_ll, "field 'mLiveInfoLl'", LinearLayout.class);
    target.mIntoLiveRoomTv = Utils.findRequiredViewAsType(source, R.id.into_live_room_tv, "field 'mIntoLiveRoomTv'", TextView.class);
    target.mPlateCellRv = Utils.findRequiredViewAsType(source, R.id.plate_cell_rv, "field 'mPlateCellRv'", TvRecyclerLayout.class);
    target.mPlateNameRv = Utils.findRequiredViewAsType(source, R.id.plate_name_rv, "field 'mPlateNameRv'", TvRecyclerLayout.class);
    // Held only as a ViewGroup, so any container type in the layout satisfies this binding.
    target.mPlayerAreaContainer = Utils.findRequiredViewAsType(source, R.id.recommend_player_area_container, "field 'mPlayerAreaContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field before nulling the views makes a repeated call
    // fail fast instead of touching the activity again.
    RecommendPlateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference; this list must cover the same fields the constructor assigns, or
    // stale views stay reachable from the activity.
    target.mPlateNameTv = null;
    target.mPlayOpTipsTv = null;
    target.mControllerView = null;
    target.mMediaLoadingArea = null;
    target.mBannerTitleTv = null;
    target.mAuthorNameTv = null;
    target.mLivingTv = null;
    target.mGameNameTv = null;
    target.mAudienceIconIv = null;
    target.mAudienceCountTv = null;
    target.mLiveInfoLl = null;
    target.mIntoLiveRoomTv = null;
    target.mPlateCellRv = null;
    target.mPlateNameRv = null;
    target.mPlayerAreaContainer = null;
  }
}
