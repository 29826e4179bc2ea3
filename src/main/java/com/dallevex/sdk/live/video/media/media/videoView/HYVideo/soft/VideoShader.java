package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft;

/**
 * Renderer stand-in: the soft renderer's YUV/RGB shader program; compiles nothing, all handles stay 0.
 */
public class VideoShader {
    public int mPositionHandle;
    public int mTextureHandle;
    public int mCurrentMatrixHandle;
    public int mModelMatrixHandle;
    public int mFormat;
    public int mSampleY;
    public int mSampleU;
    public int mSampleV;

    public void use() {
    }

    public void destroy() {
    }
}
