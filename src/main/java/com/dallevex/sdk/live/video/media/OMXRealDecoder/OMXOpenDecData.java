/*
 * Carries a codec id, width, height and frame rate together as public fields set once in the
 * constructor.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

public class OMXOpenDecData {
    public int mCodec;
    public int mWidth;
    public int mHeight;
    public int mFrameRate;

    public OMXOpenDecData(int codec, int width, int height, int frameRate) {
        this.mCodec = codec;
        this.mWidth = width;
        this.mHeight = height;
        this.mFrameRate = frameRate;
    }
}
