/*
 * Contract for a view that shows one media-engine stream. It covers init, release and a released
 * check, the stream it is linked to, scaling and orientation, play notices through
 * PlayNotify.PlayListner, resizing to the parent and screenshots.
 */
package com.dallevex.sdk.live.video;

import android.graphics.Bitmap;

import com.dallevex.sdk.live.YCConstant;

/**
 * A view that shows one stream of the media engine.
 */
public interface YCSpVideoView {
    /**
     * YCVideoView is the SFView kind.
     */
    enum ViewType {
        GLView,
        SFView
    }

    enum OrientationType {
        Normal,
        Auto,
        Force
    }

    void init();

    void release();

    boolean isReleased();

    ViewType getViewType();

    void linkToStream(long userGroupId, long streamId);

    void unLinkFromStream(long userGroupId, long streamId);

    boolean setScaleMode(YCConstant.ScaleMode scaleMode);

    YCConstant.ScaleMode getScaleMode();

    /**
     * The angle and the immediate-adjust flag go with the orientation type that is passed.
     */
    void setOrientation(OrientationType orientationType, int rotateAngle, boolean adjustImmediately);

    void setPlayListner(PlayNotify.PlayListner pl);

    void onParentSizeChanged(int width, int height);

    Bitmap getVideoScreenshot();
}
