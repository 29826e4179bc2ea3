/*
 * Click geometry for HyAdBusinessSdk.clickAd: the shown width and height plus the down and up
 * coordinates, held in public mutable fields.
 */
package com.dallevex.adbusiness;

/**
 * 广告点击时需要跟进的广告透传参数
 */

public class HyAdParams {
    public int showWidth;
    public int showHeight;
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public static class Builder {
        /**
         * Copies the six arguments into a new instance; Builder keeps no state of its own.
         */
        public static HyAdParams fromClick(int showWidth, int showHeight, int downX, int downY, int upX, int upY) {
            HyAdParams adParams = new HyAdParams();
            adParams.showWidth = showWidth;
            adParams.showHeight = showHeight;
            adParams.downX = downX;
            adParams.downY = downY;
            adParams.upX = upX;
            adParams.upY = upY;

            return adParams;
        }
    }
}
