/*
 * Fills four views of the player state controller from the given source view: a countdown label, a
 * title, a toast label and a loading animation view. It nulls them again on unbind. Each lookup
 * throws an exception carrying the quoted field name if the id is missing or the view has another
 * type, so a layout change shows up at bind time.
 */
package com.duowan.kiwitv.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.duowan.base.widget.LottieAnimationStateView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;

public class VideoRoomPlayerStateController_ViewBinding implements Unbinder {
  private VideoRoomPlayerStateController target;

  @UiThread
  public VideoRoomPlayerStateController_ViewBinding(VideoRoomPlayerStateController target,
      View source) {
    this.target = target;

    target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'mCountDownTv'", TextView.class);
    target.mVideoTitleTv = Utils.findRequiredViewAsType(source, R.id.video_title_tv, "field 'mVideoTitleTv'", TextView.class);
    target.mToastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'mToastTv'", TextView.class);
    target.mVideoLoadIv = Utils.findRequiredViewAsType(source, R.id.video_load_iv, "field 'mVideoLoadIv'", LottieAnimationStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRoomPlayerStateController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes any later unbind throw at the check above.
    this.target = null;

    target.mCountDownTv = null;
    target.mVideoTitleTv = null;
    target.mToastTv = null;
    target.mVideoLoadIv = null;
  }
}
