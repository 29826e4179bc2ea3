/*
 * A video player view that, whichever constructor builds it, sets the video scale type to Fit
 * right after the parent constructor runs; everything else comes from VideoPlayer.
 */
package com.duowan.kiwitv.tv.video;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.biz.util.Image;
import com.duowan.kiwitv.channelpage.mediaarea.VideoPlayer;

public class TVLivingVideoPlayer extends VideoPlayer {

    public TVLivingVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startVideoView();
    }

    public TVLivingVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startVideoView();
    }

    public TVLivingVideoPlayer(Context context) {
        super(context);
        startVideoView();
    }

    private void startVideoView() {
        setVideoScaleType(Image.ScaleType.Fit);
    }
}
