package com.dallevex.okplayer.exo.ffmpeg;

/**
 * Decoder stand-in: the FFmpeg audio decoder (no FFmpeg library is shipped); it decodes nothing and only takes its output buffers back.
 */
public class FfmpegAudioDecoder {
    void releaseOutputBuffer(FfmpegAudioOutputBuffer buffer) {
    }
}
