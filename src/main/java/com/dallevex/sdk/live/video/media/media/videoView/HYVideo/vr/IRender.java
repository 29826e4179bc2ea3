/*
 * Declares the ScaleType modes whose integer values AbsRender.setScaleType passes to the native
 * render context.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr;

public interface IRender {

    enum ScaleType{
        Fit(0),
        Overspread(1),
        Original(2),
        ClipOverspread(3),
        ;

        private int mValue;

        public int value(){
            return mValue;
        }

        ScaleType(int value){
            mValue = value;
        }
    }

}
