package com.dallevex.sdk.live.video;

/**
 * The surface H264 encoder of the media engine. Device stand-in: the app publishes nothing, so no
 * encoder is available.
 */
public class H264SurfaceEncoder {
    public static boolean IsAvailable() {
        return false;
    }
}
