/*
 * Render controls of a video player: render type, display effects (asteroid, double screen,
 * rotation, scale, offset, video rotation, scale type, style), frame capture through a callback, a
 * needConsumeFrame/consumeFrame pair, and start, stop, pause and resume.
 */
package com.dallevex.sdk.live.video.media.api;

public interface IRenderController {
    void setRenderType(int renderType);

    void setUseAsteroid(boolean on);

    void setUseDoubleScreen(boolean on);

    void setRotate(float x, float y, float z);

    void setScale(float scale);

    void setVideoOffset(int x, int y, int width, int height);

    void setVideoRotate(float value);

    void setVideoScaleType(IVideoPlayer.ScaleType scaleType);

    void setVideoStyle(long videoStyle);

    void captureFrame(int x, int y, IVideoPlayer.CaptureFrameCallback callback);

    boolean needConsumeFrame();

    void consumeFrame();

    void start();

    void stop();

    void pause();

    void resume();
}
