package com.dallevex.okplayer.exo.ffmpeg;

import com.google.android.exoplayer2.decoder.SimpleOutputBuffer;

import java.nio.ByteBuffer;

/**
 * Audio output buffer whose data is allocated by the native library.
 */
public class FfmpegAudioOutputBuffer extends SimpleOutputBuffer {

    private final FfmpegAudioDecoder mOwner;
    /**
     * Key under which the native library tracks this buffer's memory; set once here, so getBuffer
     * and releaseBuffer always name the same allocation.
     */
    private int hashCode;

    /**
     * Creates a FfmpegAudioOutputBuffer, using the specified {@code owner}.
     *
     * @param owner The owner of the output buffer.
     */
    public FfmpegAudioOutputBuffer(FfmpegAudioDecoder owner) {
        super(null);
        this.mOwner = owner;
        hashCode = hashCode();
    }

    @Override
    public ByteBuffer init(long timeUs, int size) {
        this.timeUs = timeUs;
        // Reuses the native buffer when it is big enough; otherwise frees the old allocation
        // before requesting a larger one.
        if (data == null || data.capacity() < size) {
            releaseBuffer();
            data = FfmpegLibrary.getBuffer(hashCode, size);
        }
        data.position(0);
        data.limit(size);
        return data;
    }

    @Override
    public void release() {
        // Hands the buffer back to the owning decoder; native memory stays allocated.
        mOwner.releaseOutputBuffer(this);
    }

    public void releaseBuffer(){
        if(data != null) {
            data = null;
            FfmpegLibrary.releaseBuffer(hashCode);
        }
    }


    @Override
    protected void finalize() throws Throwable {
        releaseBuffer();
        super.finalize();
    }

}
