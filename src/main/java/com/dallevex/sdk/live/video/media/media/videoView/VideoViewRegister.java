package com.dallevex.sdk.live.video.media.media.videoView;

import java.util.HashMap;

/**
 * The video views PlayerContainer may create, each with its feature mask.
 */
public class VideoViewRegister {
    private static HashMap<Class, Integer> mRegisterView = new HashMap<Class, Integer>();

    static {
        mRegisterView.put(SurfaceVideoView.class, 197);
        mRegisterView.put(HYVideoView.class, 335);
    }

    public static HashMap<Class, Integer> getRegisterView() {
        return mRegisterView;
    }
}
