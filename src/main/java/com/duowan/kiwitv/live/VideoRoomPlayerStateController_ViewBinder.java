/*
 * ButterKnife view binder for VideoRoomPlayerStateController: the source is cast to a View and
 * passed with the target into a new binding.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoRoomPlayerStateController_ViewBinder
        implements ViewBinder<VideoRoomPlayerStateController> {
    @Override
    public Unbinder bind(Finder finder, VideoRoomPlayerStateController target, Object source) {
        return new VideoRoomPlayerStateController_ViewBinding(target, (android.view.View) source);
    }
}
