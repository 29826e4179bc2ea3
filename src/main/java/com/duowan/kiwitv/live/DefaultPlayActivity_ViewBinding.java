/*
 * Looks up the play activity's player, title and controller views by resource id inside a root
 * view, stores them in the activity's fields, and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.duowan.kiwitv.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.DefaultMediaControllerView;
import com.duowan.kiwitv.view.TvPlayerView;

public class DefaultPlayActivity_ViewBinding implements Unbinder {
  private DefaultPlayActivity target;

  @UiThread
  public DefaultPlayActivity_ViewBinding(DefaultPlayActivity target) {
    // Chains to the two-argument form with the whole window's decor view, so the activity's layout
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefaultPlayActivity_ViewBinding(DefaultPlayActivity target, View source) {
    this.target = target;

    target.mPlaySv = Utils.findRequiredViewAsType(source, R.id.play_sv, "field 'mPlaySv'", TvPlayerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.play_title_tv, "field 'mTitleTv'", TextView.class);
    target.mMediaControllerView = Utils.findRequiredViewAsType(source, R.id.play_controller_view, "field 'mMediaControllerView'", DefaultMediaControllerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultPlayActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaySv = null;
    target.mTitleTv = null;
    target.mMediaControllerView = null;
  }
}
