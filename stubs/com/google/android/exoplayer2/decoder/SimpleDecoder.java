// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.decoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Holds the decoder's buffers; the stand-in player never feeds it, so no decode thread runs. */
public abstract class SimpleDecoder<I extends DecoderInputBuffer, O extends OutputBuffer, E extends Exception> {
    private final I[] mInputBuffers;
    private final O[] mOutputBuffers;
    private final List<O> mFreeOutputs = new ArrayList<O>();

    /**
     * Unlike ExoPlayer's SimpleDecoder, this starts no decode thread and only creates the buffers.
     */
    protected SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        mInputBuffers = inputBuffers;
        mOutputBuffers = outputBuffers;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = createOutputBuffer();
            mFreeOutputs.add(outputBuffers[i]);
        }
    }

    protected final void setInitialInputBufferSize(int size) {
        for (I buffer : mInputBuffers) {
            buffer.ensureSpaceForWrite(size);
        }
    }

    public abstract String getName();

    protected abstract I createInputBuffer();

    protected abstract O createOutputBuffer();

    protected abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

    protected void releaseOutputBuffer(O outputBuffer) {
        synchronized (mFreeOutputs) {
            if (!mFreeOutputs.contains(outputBuffer)) {
                mFreeOutputs.add(outputBuffer);
            }
        }
    }

    protected void releaseBuffer(List<I> allInputBuffers, List<O> allOutputBuffers) {
    }

    /**
     * ExoPlayer's release also stops its decode thread; here it just calls releaseBuffer.
     */
    public void release() {
        releaseBuffer(Arrays.asList(mInputBuffers), Arrays.asList(mOutputBuffers));
    }
}
