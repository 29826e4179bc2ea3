/*
 * Binds a left-menu controller's views. The constructor finds each required view in the source
 * view by id, casts it to the field's type and stores it on the target. unbind sets those same
 * fields back to null. Binding is marked for the UI thread, and unbind can run only once, because
 * a second call finds the target already cleared and throws.
 */
package com.duowan.kiwitv.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.LiveConfigButton;

public class LeftMenuController_ViewBinding implements Unbinder {
  /**
   * Set from binding until unbind; null afterwards means the bindings are cleared.
   */
  private LeftMenuController target;

  @UiThread
  public LeftMenuController_ViewBinding(LeftMenuController target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another type, so every id here must exist in the source view.
    target.mLivingListLl = Utils.findRequiredViewAsType(source, R.id.living_list_ll, "field 'mLivingListLl'", LinearLayout.class);
    target.mAnthorVideoLl = Utils.findRequiredViewAsType(source, R.id.anthor_video_ll, "field 'mAnthorVideoLl'", LinearLayout.class);
    target.mPlaySettingLl = Utils.findRequiredViewAsType(source, R.id.play_setting_ll, "field 'mPlaySettingLl'", LinearLayout.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", TvRecyclerLayout.class);
    // This view is stored as a plain View, with no cast.
    target.mConfigLayout = Utils.findRequiredView(source, R.id.config_layout, "field 'mConfigLayout'");
    target.mAvatarSdv = Utils.findRequiredViewAsType(source, R.id.presenter_avatar_sdv, "field 'mAvatarSdv'", TvImageView.class);
    target.mLiveDescTv = Utils.findRequiredViewAsType(source, R.id.live_desc_tv, "field 'mLiveDescTv'", TextView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.presenter_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'mGameNameTv'", TextView.class);
    target.mAudienceCountTv = Utils.findRequiredViewAsType(source, R.id.audience_count_tv, "field 'mAudienceCountTv'", TextView.class);
    target.mSubscribeLl = Utils.findRequiredViewAsType(source, R.id.subscribe_presenter_ll, "field 'mSubscribeLl'", LinearLayout.class);
    target.mDanmakuOpenTv = Utils.findRequiredViewAsType(source, R.id.config_danmaku_open_tv, "field 'mDanmakuOpenTv'", LiveConfigButton.class);
    target.mDanmakuCloseTv = Utils.findRequiredViewAsType(source, R.id.config_danmaku_close_tv, "field 'mDanmakuCloseTv'", LiveConfigButton.class);
    target.mDecodeLayout = Utils.findRequiredViewAsType(source, R.id.decode_layout_menu, "field 'mDecodeLayout'", LinearLayout.class);
    target.mHardwareTv = Utils.findRequiredViewAsType(source, R.id.config_decode_hardware_tv, "field 'mHardwareTv'", LiveConfigButton.class);
    target.mSoftwareTv = Utils.findRequiredViewAsType(source, R.id.config_decode_software_tv, "field 'mSoftwareTv'", LiveConfigButton.class);
    target.mFeedbackLl = Utils.findRequiredViewAsType(source, R.id.feedback_ll, "field 'mFeedbackLl'", LinearLayout.class);
    target.mLiveRoomRateList = Utils.findRequiredViewAsType(source, R.id.rate_recycler_view, "field 'mLiveRoomRateList'", RecyclerView.class);
    target.mLiveRoomLineList = Utils.findRequiredViewAsType(source, R.id.line_recycler_view, "field 'mLiveRoomLineList'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call super so these references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    LeftMenuController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of nulling fields a second time.
    this.target = null;

    // Dropping the references lets these views be collected once their layout is gone, even if the
    // controller is still in use.
    target.mLivingListLl = null;
    target.mAnthorVideoLl = null;
    target.mPlaySettingLl = null;
    target.mContentRv = null;
    target.mConfigLayout = null;
    target.mAvatarSdv = null;
    target.mLiveDescTv = null;
    target.mNicknameTv = null;
    target.mGameNameTv = null;
    target.mAudienceCountTv = null;
    target.mSubscribeLl = null;
    target.mDanmakuOpenTv = null;
    target.mDanmakuCloseTv = null;
    target.mDecodeLayout = null;
    target.mHardwareTv = null;
    target.mSoftwareTv = null;
    target.mFeedbackLl = null;
    target.mLiveRoomRateList = null;
    target.mLiveRoomLineList = null;
  }
}
