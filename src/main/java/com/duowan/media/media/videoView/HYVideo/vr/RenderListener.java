package com.duowan.media.media.videoView.HYVideo.vr;

/**
 * 渲染监听器
 */

public interface RenderListener {
    /**
     * 渲染超时时间
     */
    public static final long RenderInterval = 6000L;

    /**
     * 停止渲染
     */
    public void renderStop();

    /**
     * 恢复渲染
     */
    public void renderStart();
}
