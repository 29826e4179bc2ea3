package com.dallevex.okplayer.exo.ffmpeg;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * The exo video renderer of the FFmpeg soft decoder. Decoder stand-in: no FFmpeg library is
 * shipped, so it decodes nothing.
 */
public class FfmpegVideoRender implements Renderer {
    public FfmpegVideoRender(long allowedJoiningTimeMs, Handler eventHandler, VideoRendererEventListener eventListener,
                             int maxDroppedFramesToNotify) {
    }
}
