/*
 * A SurfaceTexture with a Surface built on it, so a producer can write frames into the GL texture;
 * destroy releases both, and the reported size comes from OMXAgent rather than from the texture.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.OMXAgent;

public class OMXTexture extends SurfaceTexture {
    private Surface mSurface = null;

    public OMXTexture(int texName) {
        super(texName);
        mSurface = new Surface(this);
    }

    public void destroy() {
        release();
        if(mSurface != null) {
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
