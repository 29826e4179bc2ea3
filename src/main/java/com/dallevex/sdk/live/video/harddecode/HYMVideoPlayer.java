/*
 * Abstract contract for a video player that decodes from a data source and renders into
 * HYMVideoLayout targets. It offers listener hooks for errors, rendering, size, SEI data,
 * monitoring and screenshots, plus VR view controls. The format listener and render PTS have
 * default bodies that ignore the listener and return 0, so subclasses override them only where
 * supported.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.sdk.api.HYConstant;

public abstract class HYMVideoPlayer {
    public abstract void setDataSource(HYMDataSource dataSource);

    public abstract void setVRStyle(HYConstant.VRStyle style);

    public abstract void setErrorListener(HYMediaPlayer.OnErrorListener listener);

    public abstract void setRenderListener(HYMediaPlayer.OnRenderListener listener);

    public abstract void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener);

    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener objOnVideoFormatListner) {

    }

    public abstract void setMonitorListener(HYMediaPlayer.OnMonitorListener objOnMonitorListener);

    public abstract void getScreenshot(HYMediaPlayer.OnScreenshotListener listener);

    public abstract void setUseDoubleScreen(boolean use);

    public abstract void setUseAsteroid(boolean use);

    public abstract void setRotate(float angleX, float angleY, float angleZ);

    public abstract void setScale(float scale);

    //开始播放
    public abstract void startPlay();

    //停止播放
    public abstract void stopPlay();

    //销毁，释放资源
    public abstract void release();

    //准备渲染的目标
    public abstract void addVideoLayout(Context context, HYMVideoLayout layout);

    //通知不用渲染了
    public abstract void removeVideoLayout(HYMVideoLayout layout);

    //控制是否渲染
    public abstract void  enableRender(boolean enable);

    public abstract void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener);

    public abstract void postRequestlayout();

    /**
     * Returns 0 unless a subclass overrides it; HYMediaPlayer.getRendrPTS passes this value
     * through.
     */
    public long getRenderPTS() {
        return 0;
    }
}
