package com.dallevex.sdk.live.video.media.media.util.glutils.tools;

/**
 * Renderer stand-in: the frame-rate cap a renderer is given; keeps the rate, throttles no drawing.
 */
public class FPSLimiter {
    private final int mFps;

    public FPSLimiter(int fps) {
        mFps = fps;
    }
}
