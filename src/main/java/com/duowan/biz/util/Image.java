/*
 * Computes the size a srcWidth by srcHeight image gets in a dstWidth by dstHeight box for a
 * ScaleType, writing width to scaled[0] and height to scaled[1].
 */
package com.duowan.biz.util;

final public class Image {

    static public enum ScaleType {
        Fit, Overspread, Original,ClipOverspread
    }

    static public void computeScaledSize(ScaleType type, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                         float[] scaled) {
        float widthRatio = srcWidth * 1.0f / dstWidth;
        float heightRatio = srcHeight * 1.0f / dstHeight;

        switch (type) {
            case Overspread:
                scaled[0] = dstWidth;
                scaled[1] = dstHeight;
                return;

            case Original:
                scaled[0] = srcWidth;
                scaled[1] = srcHeight;
                return;
            // Fills the whole box and lets one side overflow: 200x100 into 100x100 gives ratios 2
            // and 1, so the width becomes 200 and the height 100.
            case ClipOverspread:
                if( widthRatio > heightRatio){
                    scaled[0] = srcWidth*1.0f *dstHeight/ srcHeight;
                    scaled[1] = dstHeight;
                }else{
                    scaled[0] = dstWidth;
                    scaled[1] = dstWidth*1.0f*srcHeight/srcWidth;
                }
                return;
            // Fits inside the box and keeps the aspect ratio; unknown types also land here. For
            // example, 200x100 into 100x100 gives 100x50.
            case Fit:
            default:
                if (widthRatio > heightRatio) {
                    scaled[0] = dstWidth;
                    scaled[1] = srcHeight * 1.0f * dstWidth / srcWidth;
                } else {
                    scaled[0] = srcWidth * 1.0f * dstHeight / srcHeight;
                    scaled[1] = dstHeight;
                }
        }
    }
}
