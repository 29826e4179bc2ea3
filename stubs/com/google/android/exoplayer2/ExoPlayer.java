// A stand-in for the ExoPlayer 2.8-era API (no served version fits): plays nothing, see SimpleExoPlayer.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
    final class ExoPlayerMessage {
        public final Renderer target;
        public final int messageType;
        public final Object message;

        public ExoPlayerMessage(Renderer target, int messageType, Object message) {
            this.target = target;
            this.messageType = messageType;
            this.message = message;
        }
    }
}
