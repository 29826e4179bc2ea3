/*
 * Couples a SurfaceTexture on a given GL texture name with a Surface built on it, which
 * VROMXRender gives to the decoder side. destroy releases the texture and then the Surface. The
 * reported size comes from OMXAgent's static getters rather than from the texture itself.
 */
package com.duowan.media.media.videoView.HYVideo.vr.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.OMXAgent;

/**
 * 管理画面显示的surface
 */
public class OMXTexture extends SurfaceTexture {
    private Surface mSurface = null;


    /**
     * 构造函数
     */
    public OMXTexture(int texName) {
        super(texName);
        mSurface = new Surface(this);
    }

    /**
     * 释放
     */
    public void destroy() {
        release();
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
    }

    public int getWidth() {
        return OMXAgent.getWidth();
    }

    public int getHeight() {
        return OMXAgent.getHeight();
    }

    public Surface getSurface() {
        return mSurface;
    }
}
