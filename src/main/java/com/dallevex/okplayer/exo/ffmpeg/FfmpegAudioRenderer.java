package com.dallevex.okplayer.exo.ffmpeg;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;

/**
 * The exo audio renderer of the FFmpeg decoder. Decoder stand-in: no FFmpeg library is shipped,
 * so it plays nothing.
 */
public class FfmpegAudioRenderer implements Renderer {
    public FfmpegAudioRenderer(Handler eventHandler, AudioRendererEventListener eventListener, AudioProcessor... audioProcessors) {
    }
}
