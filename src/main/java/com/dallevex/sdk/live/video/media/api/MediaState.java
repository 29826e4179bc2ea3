/*
 * Wraps integer state codes in small typed holders that keep the code in the public state field.
 * Play codes are in the 100s, audio codes in the 200s and video codes in the 300s. PlayError
 * reuses 201, the same number as AudioState.AUDIO_ARRIVE, so a receiver needs the wrapper's class,
 * not only the number, to tell them apart. PlayState can also carry a no-video flag.
 */
package com.dallevex.sdk.live.video.media.api;

public class MediaState {
    /**
     * Base holder; state is public and not final, so it can be changed after construction.
     */
    static public class State {
        public int state;
        public State(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // Prints only the number, e.g. a VideoState holding VideoStop gives "state:303",
            // without the subclass name.
            return String.format("state:%d", state);
        }
    }


    static public final class VideoState extends State {
        static public final int VideoArrive = 301;
        static public final int VideoStart = 302;
        static public final int VideoStop = 303;
        /**
         * 表示主播关闭了视频, 或者流异常
         */
        static public final int NoVideo = 304;

        public VideoState(int state) {
            super(state);
        }
    }

    static public final class PlayState extends State {
        static public final int      PLAY_BEGIN = 101;
        static public final int      PLAY_END = 102;
        static public final int      PLAY_LOADING = 103;
        static public final int      PLAY_ERROR_HARDDECODE = 104;
        static public final int      PLAY_ERROR_HARDCLOSE = 105;
        static public final int      PLAY_ERROR_HARDRELEASE = 106;

        static public final int      PLAY_ERROR_HARDHEVC = 107;
        static public final int      PLAY_BEGIN_HARDHEVC = 108;
        static public final int      PLAY_ERROR_BEFORE_HARDHEVC = 109;
        static public final int      PLAY_ERROR_AFTER_HARDHEVC = 110;

        static public final int      PLAY_ERROR_HARDDEC_SLOW     = 111;
        static public final int      PLAY_SOFT_RENDER_ERROR       = 112;

        static public final int      PLAY_ERROR_SOFT_RENDER_THREAD       = 113;


        /**
         * Stays false unless the two-argument constructor sets it.
         */
        public boolean  mIsNoVideo = false ;

        public PlayState(int state) {
            super(state);
        }

        public PlayState(int state,boolean isNoVideo) {
            super(state);
            this.mIsNoVideo = isNoVideo ;
        }
    }

    static public final class AudioState extends State {
        static public final int      AUDIO_ARRIVE = 201;
        static public final int      AUDIO_STOP = 202;

        public AudioState(int state) {
            super(state);
        }
    }

    static public final class PlayError extends State{
        static public final int PLAY_VIDEO_DECODE_FAIL = 201;

        public PlayError(int state){
            super(state);
        }
    }

}
