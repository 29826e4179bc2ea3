/*
 * A SurfaceTexture that creates and owns a Surface wrapping itself, so that a producer can write
 * images into the texture. destroy releases the texture and then the Surface. Width and height
 * come from OMXAgent, not from the texture.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.OMXAgent;

public class OMXTexture extends SurfaceTexture {

    private Surface mSurface = null;

    public OMXTexture(int texName) {
        super(texName);
        mSurface = new Surface(this);
    }

    public void destroy(){
        this.release();
        if(null != mSurface){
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
