// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
