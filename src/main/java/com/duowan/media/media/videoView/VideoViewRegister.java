/*
 * Maps each registered video view class to an integer code, in a static table filled at class
 * load.
 */
package com.duowan.media.media.videoView;

import java.util.HashMap;

public class VideoViewRegister {
    private static HashMap<Class, Integer> mRegisterView = new HashMap<Class, Integer>();

    static{
        mRegisterView.put(SurfaceVideoView.class, 197);
        mRegisterView.put(HYVideoView.class, 335);
    }

    public static HashMap<Class, Integer> getRegisterView(){
        return mRegisterView;
    }
}
