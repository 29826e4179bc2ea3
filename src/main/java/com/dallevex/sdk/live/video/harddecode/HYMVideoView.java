package com.dallevex.sdk.live.video.harddecode;

import android.view.View;

import com.dallevex.sdk.api.HYConstant;

/**
 * A view the HY players render into (surface, texture, GL or direct surface); it reports its surface to the player.
 */
public interface HYMVideoView {
    interface OnSurfaceListener {
        void onSurfaceCreated(Object surface);

        void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode scaleMode);

        void onSurfaceDestroyed(Object surface);
    }

    View getView();

    void setSurfaceListener(OnSurfaceListener listener);

    void setParentSize(int width, int height);

    void setVideoScaleMode(HYConstant.ScaleMode mode);

    void setVideoOffset(int left, int right, int top, int bottom);
}
