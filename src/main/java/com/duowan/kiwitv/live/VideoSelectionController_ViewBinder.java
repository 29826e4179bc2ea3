/*
 * ButterKnife view binder for VideoSelectionController: bind ignores the finder and builds a
 * binding from the target and the source cast to a View.
 */
package com.duowan.kiwitv.live;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoSelectionController_ViewBinder
        implements ViewBinder<VideoSelectionController> {
    @Override
    public Unbinder bind(Finder finder, VideoSelectionController target, Object source) {
        return new VideoSelectionController_ViewBinding(target, (android.view.View) source);
    }
}
