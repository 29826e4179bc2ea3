/*
 * Input buffer for the decoder whose byte storage comes from FfmpegLibrary.getBuffer rather than
 * the Java heap. The identity hash code is the key for the native allocation, so growing,
 * releasing and finalizing all free or replace memory under that same key.
 */
package com.dallevex.okplayer.exo.ffmpeg;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public class FfmpegInputBuffer extends DecoderInputBuffer {

    /**
     * Key that ties this buffer to its one native allocation in FfmpegLibrary.
     */
    private int hashCode = hashCode();
    /**
     * Creates a new instance whose data is allocated by the native library.
     */
    public FfmpegInputBuffer() {
        super(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT);
    }



    /**
     * Grows the native storage while keeping the bytes already written. For example, with capacity
     * 100, position 60 and length 50, the required capacity is 110, so the first 60 bytes are
     * saved, a 110-byte buffer replaces the old one, and writing resumes at position 60.
     */
    @Override
    public void ensureSpaceForWrite(int length) throws IllegalStateException {
            if (data == null) {
                data = createReplacementByteBuffer(length);
            } else {
                // Check whether the current buffer is sufficient.
                int capacity = data.capacity();
                int position = data.position();
                int requiredCapacity = position + length;
                if (capacity < requiredCapacity) {
                    byte[] written = new byte[position];
                    if (position > 0) {
                        // Copy data up to the current position.
                        data.position(0);
                        data.limit(position);
                        data.get(written);
                    }
                    // The old native block is freed before the new one is requested under the same
                    // key, which is why the written bytes were first copied to a Java array.
                    FfmpegLibrary.releaseBuffer(hashCode);
                    ByteBuffer newData = createReplacementByteBuffer(requiredCapacity);
                    newData.put(written);
                    data = newData;
                }
            }

    }

    private ByteBuffer createReplacementByteBuffer(int requiredCapacity) {
         return FfmpegLibrary.getBuffer(hashCode,requiredCapacity);

    }

    @Override
    protected void finalize() throws Throwable {
        releaseBuffer();
        super.finalize();
    }

    /**
     * Clearing data first means a second call, such as from finalize, does not free the native
     * block again.
     */
    public void releaseBuffer(){
        if(data != null) {
            data = null;
            FfmpegLibrary.releaseBuffer(hashCode);
        }
    }


}
