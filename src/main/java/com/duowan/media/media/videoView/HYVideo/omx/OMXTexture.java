/*
 * SurfaceTexture over a GL texture that also owns a Surface wrapping itself, the Surface the
 * decoder agent writes into; the frame size comes from OMXAgent.
 */
package com.duowan.media.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.OMXAgent;

public class OMXTexture extends SurfaceTexture {

    public static final String TRY_FIX_OMX_FINALIZE_TIMEOUT = "switch/tryFixOmxFinalizeTimeout";
    private Surface mSurface = null;

    public OMXTexture(int texName) {
        super(texName);
        mSurface = new Surface(this);
    }

    /**
     * Releases the texture and then its Surface, nulling the Surface so getSurface returns null
     * afterwards.
     */
    public void destroy() {
        release();

        if (mSurface != null) {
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
