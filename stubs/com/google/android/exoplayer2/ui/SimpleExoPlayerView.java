// A stand-in for ExoPlayer's SimpleExoPlayerView (a renderer's view): a frame whose one surface goes to its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {
    private final SurfaceView mSurfaceView;
    private SimpleExoPlayer mPlayer;

    public SimpleExoPlayerView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.clearVideoSurfaceView(mSurfaceView);
        }
        mPlayer = player;
        if (player != null) {
            player.setVideoSurfaceView(mSurfaceView);
        }
    }

    /**
     * These setters ignore their arguments, unlike ExoPlayer's view, which toggles artwork and
     * controls and applies the resize mode.
     */
    public void setUseArtwork(boolean useArtwork) {
    }

    public void setUseController(boolean useController) {
    }

    public void setResizeMode(int resizeMode) {
    }
}
