package com.duowan.media.api;

public interface IRenderController {

    /**
     * 设置渲染方式
     *
     * @param renderType
     */
    void setRenderType(int renderType);

    void setUseAsteroid(boolean on);

    void setUseDoubleScreen(boolean on);

    void setPortrait(boolean on);

    /**
     * 设置旋转
     *
     * @param x
     * @param y
     * @param z
     */
    void setRotate(float x, float y, float z);

    /**
     * 设置放大比率
     *
     * @param scale
     */
    void setScale(float scale);

    /**
     * 扩展接口，设置视频偏移的值
     *
     * @param x      距离x轴偏移值
     * @param y      距离y轴偏移值
     * @param width  截取的视频宽度
     * @param height 截取的视频高度
     */
    void setVideoOffset(int x, int y, int width, int height);

    /**
     * Takes a single value, unlike setRotate, which takes one value per axis.
     */
    void setVideoRotate(float value);

    /**
     * 视频缩放模式
     */
    void setVideoScaleType(IVideoPlayer.ScaleType scaleType);

    void setVideoStyle(long videoStyle);

    /**
     * The captured image is not returned. It is handed to CaptureFrameCallback as a Bitmap.
     */
    void captureFrame(int x, int y, IVideoPlayer.CaptureFrameCallback callback);

    /**
     * Paired with consumeFrame below.
     */
    boolean needConsumeFrame();

    void consumeFrame();

    void start();

    void stop();

    void pause();

    void resume();

}
