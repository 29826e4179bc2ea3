// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2.decoder;

public abstract class Buffer {
    private int flags;

    public final void addFlag(int flag) {
        flags |= flag;
    }

    protected final boolean getFlag(int flag) {
        return (flags & flag) == flag;
    }
}
