// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

public class MediaCodecVideoRenderer implements Renderer {
    public MediaCodecVideoRenderer(Context context, MediaCodecSelector selector, long allowedJoiningTimeMs,
            Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
    }
}
