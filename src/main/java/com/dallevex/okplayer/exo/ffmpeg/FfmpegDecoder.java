/*
 * Base for decoders that hand work to the native FFmpeg library, tying SimpleDecoder to
 * FfmpegInputBuffer and FfmpegDecoderException. Every decode, query and release method takes the
 * long context handle that ffmpegInitialize returns. Subclasses open that handle first, pass it to
 * each call, swap it for the handle ffmpegReset returns, and free it with ffmpegRelease.
 */
package com.dallevex.okplayer.exo.ffmpeg;

import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;

import java.nio.ByteBuffer;

// JNI
public abstract class FfmpegDecoder<O extends OutputBuffer>

        extends SimpleDecoder<FfmpegInputBuffer, O, FfmpegDecoderException> {

    protected FfmpegDecoder(FfmpegInputBuffer[] inputBuffers, O[] outputBuffers) {
        super(inputBuffers, outputBuffers);
    }



    protected native int ffmpegGetSampleRate(long context);
    protected native int ffmpegGetChannelCount(long context);
    protected native int ffmpegAudioDecode(long context, ByteBuffer inputData, int inputSize,
            ByteBuffer outputData, int outputSize);
    //用于视频解码
    protected native int ffmpegVideoDecode(long context, ByteBuffer inputData, int inputSize, long timeUs,FfmpegVideoOutputBuffer outputBuffer);
    /**
     * Returns the native context handle; FfmpegVideoDecoder treats 0 as failure.
     */
    protected native long ffmpegInitialize(String codecName, byte[] extraData);
    protected native long ffmpegReset(long context, byte[] extraData);
    protected native void ffmpegRelease(long context);

}
