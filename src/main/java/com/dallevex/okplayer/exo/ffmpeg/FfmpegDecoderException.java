package com.dallevex.okplayer.exo.ffmpeg;

import com.google.android.exoplayer2.audio.AudioDecoderException;

/**
 * Thrown when an FFmpeg decoder error occurs.
 */
public final class FfmpegDecoderException extends AudioDecoderException {

    /* package */ FfmpegDecoderException(String message) {
        // Package-private, so only code in this package raises it.
        super(message);
    }

}
