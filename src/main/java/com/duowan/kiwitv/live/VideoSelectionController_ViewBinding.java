/*
 * Binds the selection controller's author avatar, author name, live-room entry label and content
 * list from a source view, and releases them in unbind. There is only the two-argument
 * constructor, so the caller picks which view subtree holds these ids.
 */
package com.duowan.kiwitv.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.R;

public class VideoSelectionController_ViewBinding implements Unbinder {
  private VideoSelectionController target;

  @UiThread
  public VideoSelectionController_ViewBinding(VideoSelectionController target, View source) {
    // Kept so that unbind can reach the same object; null afterwards marks the binding as cleared.
    this.target = target;

    target.mAuthorAvatarIv = Utils.findRequiredViewAsType(source, R.id.author_avatar_iv, "field 'mAuthorAvatarIv'", TvAvatarImageView.class);
    target.mAuthorNameTv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'mAuthorNameTv'", TextView.class);
    target.mIntoLiveRoomTv = Utils.findRequiredViewAsType(source, R.id.into_live_room_tv, "field 'mIntoLiveRoomTv'", TextView.class);
    // The lookup throws when the id is absent or the view is not a TvRecyclerLayout, and the
    // quoted text names the field in that message.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", TvRecyclerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectionController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthorAvatarIv = null;
    target.mAuthorNameTv = null;
    target.mIntoLiveRoomTv = null;
    target.mContentRv = null;
  }
}
