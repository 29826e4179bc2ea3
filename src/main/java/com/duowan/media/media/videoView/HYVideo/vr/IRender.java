/*
 * Declares the render scale modes, each holding the integer code that AbsRender.setScaleType sends
 * to the native renderer.
 */
package com.duowan.media.media.videoView.HYVideo.vr;

public interface IRender {
    /**
     * 缩放模式
     */
    public enum ScaleType {

        Fit(0),
        Overspread(1),
        Original(2),
        ClipOverspread(3);

        private int mValue;

        public int value() {
            return mValue;
        }

        ScaleType(int value) {
            mValue = value;
        }

    }
}
