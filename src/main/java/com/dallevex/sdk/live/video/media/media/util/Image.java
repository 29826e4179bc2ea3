package com.dallevex.sdk.live.video.media.media.util;

/**
 * Scaling of a video picture into a view, as {@link com.duowan.biz.util.Image} does it.
 */
public class Image {
    public enum ScaleType {
        Fit, Overspread, Original, ClipOverspread
    }

    /** Fills scaled[0] and scaled[1] with the size of the src picture scaled into dst. */
    public static void scaleToW2H2(ScaleType type, int srcWidth, int srcHeight, int dstWidth, int dstHeight, float[] scaled) {
        com.duowan.biz.util.Image.computeScaledSize(com.duowan.biz.util.Image.ScaleType.valueOf(type.name()),
                srcWidth, srcHeight, dstWidth, dstHeight, scaled);
    }
}
