package com.duowan.event;

/** Events of the app's own player. */
public class MediaEvent {
    public enum State {
        LOADING, START, SLOW, END, ERROR
    }

    public static class PlayerState {
        public final State state;

        public PlayerState(State state) {
            this.state = state;
        }
    }

    /** The ExoPlayer failed; playback switches to another player. */
    public static class EXOPlayerError {
    }
}
