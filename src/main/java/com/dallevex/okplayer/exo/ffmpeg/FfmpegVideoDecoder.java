/*
 * Decodes compressed video into FfmpegVideoOutputBuffer frames through native FFmpeg, inside the
 * SimpleDecoder input and output queues. The constructor joins the format's initialization data
 * into one extra-data array and opens a native context with it. decode hands that context, the
 * input bytes, the timestamp and the output buffer to ffmpegVideoDecode, reopening the context
 * first when reset is true. release frees the context after the base class finishes, and
 * releaseBuffer frees the native memory held by each input and output buffer.
 */
package com.dallevex.okplayer.exo.ffmpeg;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.dallevex.okplayer.OkVideoView;
import com.dallevex.okplayer.PLog;

import java.util.List;

/**
 * Wraps a video decoder exposed by the FFmpeg library. This decoder supports decoding video.
 */
public class FfmpegVideoDecoder
        extends FfmpegDecoder<FfmpegVideoOutputBuffer>  {

    private long sum = 0 ;
    private int count = 0;
    // 0: YUV
    private volatile int outputMode;
    public static final int OUTPUT_MODE_NONE = -1;
    public static final int OUTPUT_MODE_YUV = 0;
    private final String codecName;
    private final byte[] extraData;
    private long nativeContext; // May be reassigned when decode() resets.

    public FfmpegVideoDecoder(
            int numInputBuffers,
            int numOutputBuffers,
            int initialInputBufferSize,
            Format format)
            throws FfmpegDecoderException {
        super(new FfmpegInputBuffer[numInputBuffers], new FfmpegVideoOutputBuffer[numOutputBuffers]);

        // Checked before any native call, because the native methods are unusable without the
        // library.
        if (!FfmpegLibrary.isAvailable()) {
            throw new FfmpegDecoderException("Failed to load decoder native libraries.");
        }

        PLog.i(this,"使用视频软解");
        this.codecName = FfmpegLibrary.getCodecName(format.sampleMimeType);

        this.extraData = getExtraData(format.sampleMimeType, format.initializationData);
        this.nativeContext = ffmpegInitialize(codecName, extraData);
        // A zero handle means the native side could not open the codec.
        if (nativeContext == 0) {
            throw new FfmpegDecoderException("Initialization failed.");
        }
        setInitialInputBufferSize(initialInputBufferSize);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    public FfmpegInputBuffer createInputBuffer() {
        return new FfmpegInputBuffer();
    }

    @Override
    protected FfmpegVideoOutputBuffer createOutputBuffer() {
        return new FfmpegVideoOutputBuffer(this);
    }

    @Override
    protected void releaseOutputBuffer(FfmpegVideoOutputBuffer buffer) {

        super.releaseOutputBuffer(buffer);
    }

    @Override
    public void release() {
        // The base class stops first; the context is then freed and zeroed.
        super.release();
        ffmpegRelease(nativeContext);
        nativeContext = 0;
    }

    public void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }

    @Override
    protected FfmpegDecoderException decode(
            FfmpegInputBuffer inputBuffer, FfmpegVideoOutputBuffer outputBuffer, boolean reset) {

        if (reset) {
            // Reset replaces the handle, so the old value is no longer used afterwards.
            nativeContext = ffmpegReset(nativeContext, extraData);
            if (nativeContext == 0) {
                return new FfmpegDecoderException("Error resetting (see logcat).");
            }
        }

        // Skipped input is not decoded; the output only gets the flag and counts as success.
        if (inputBuffer.isSkip()) {
            // Skip flag
            outputBuffer.addFlag(8192);
            return null;
        }

        long t = SystemClock.elapsedRealtime();
        int result =
                ffmpegVideoDecode(nativeContext, inputBuffer.data, inputBuffer.data.limit(), inputBuffer.timeUs,outputBuffer);
        long t2 = SystemClock.elapsedRealtime()-t;

        // Running average of the decode time over up to 100 frames.
        if(count >=100){
            // Restarting at 100 keeps count at 1 or more before the division below. For example,
            // the 101st frame starts a new average made of its own time alone.
            count=0;
            sum = 0;
        }
        sum +=t2;
        count++;

        if(OkVideoView.isDebug()){
            PLog.e(this,"decode time="+t2 +" arg="+sum/count);
        }

        // A negative native result becomes a decoder error instead of an exception, as
        // SimpleDecoder's decode contract expects.
        if (result < 0) {
            return new FfmpegDecoderException("Error decoding (see logcat). Code: " + result);
        }

        // A non-negative result is used as the number of valid bytes in the output data.
        if(outputBuffer.data != null){
            outputBuffer.data.position(0);
            outputBuffer.data.limit(result);
        }

        // Zero output bytes get the same flag as skipped input.
        if (result == 0) {
            outputBuffer.addFlag(8192);
        }

        return null;
    }

    /**
     * Concatenates the initialization arrays in order. For example, arrays of 3 and 5 bytes give
     * an 8-byte array with the second starting at offset 3.
     */
    private static byte[] getExtraData(String mimeType, List<byte[]> initializationData) {

        int size = 0;

        for (byte[] bytes : initializationData) {
            size += bytes.length;
        }
        byte[] extraData = new byte[size];
        int offset =0;
        for (byte[] bytes : initializationData) {
            System.arraycopy(bytes, 0, extraData, offset, bytes.length);
            offset += bytes.length;
        }

        return extraData;
    }


    /**
     * Frees the native storage of each given buffer; null lists are ignored.
     */
    @Override
    protected void releaseBuffer(List<FfmpegInputBuffer> allInputBuffers ,List<FfmpegVideoOutputBuffer> allOutputBuffers){
        if(allInputBuffers != null ) {
            for (FfmpegInputBuffer inputBuffer : allInputBuffers) {
                inputBuffer.releaseBuffer();
            }
        }

        if(allOutputBuffers != null ){
            for (FfmpegVideoOutputBuffer outputBuffer: allOutputBuffers) {
                outputBuffer.releaseBuffer();
            }

        }

    }





}
