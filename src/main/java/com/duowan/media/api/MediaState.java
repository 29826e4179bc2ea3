/*
 * Wraps int status codes in small typed holders; PlayState and PlayError reach IPlayListener. Each
 * subclass only adds constants, while State stores the code and formats it. The ranges overlap:
 * AudioState.AUDIO_ARRIVE and PlayError.PLAY_VIDEO_DECODE_FAIL are both 201, so a receiver must
 * check the class as well as the number.
 */
package com.duowan.media.api;

public class MediaState {

    public static final class AudioState extends State {
        // 音频到达
        public static final int AUDIO_ARRIVE = 201;
        // 音频停止
        public static final int AUDIO_STOP = 202;

        public AudioState(int state) {
            super(state);
        }
    }

    public static final class VideoState extends State {
        // 视频到达
        public static final int VideoArrive = 301;
        // 视频开始
        public static final int VideoStart = 302;
        // 视频停止
        public static final int VideoStop = 303;
        // 无视频源
        public static final int NoVideo = 304;

        public VideoState(int state) {
            super(state);
        }
    }

    public static final class PlayState extends State {
        // 播放开始
        public static final int PLAY_BEGIN = 101;
        // 播放结束
        public static final int PLAY_END = 102;
        // 进入loading状态，等待服务器把数据送过来
        public static final int PLAY_LOADING = 103;
        // 硬解启动出错
        public static final int PLAY_ERROR_HARDDECODE = 104;
        // 硬解直接关掉
        public static final int PLAY_ERROR_HARDCLOSE = 105;
        // 硬解临时关掉
        public static final int PLAY_ERROR_HARDRELEASE = 106;

        public static final int PLAY_ERROR_HARDHEVC = 107;
        public static final int PLAY_BEGIN_HARDHEVC = 108;
        public static final int PLAY_ERROR_BEFORE_HARDHEVC = 109;
        public static final int PLAY_ERROR_AFTER_HARDHEVC = 110;
        public static final int PLAY_ERROR_HARDDEC_SLOW = 111;
        public static final int PLAY_ERROR_HARDDEC_TEMP = 112;

        /**
         * Set only through the two-argument constructor; stays false otherwise.
         */
        public boolean mIsNoVideo = false;

        public PlayState(int state) {
            super(state);
        }
        public PlayState(int state, boolean noVideo) {
            super(state);
            mIsNoVideo = noVideo;
        }

    }

    public static final class PlayError extends State {

        public static final int PLAY_VIDEO_DECODE_FAIL = 201;

        public PlayError(int state) {
            super(state);
        }
    }

    public static class State {
        /**
         * Public and mutable, so a holder's code can be changed after it is handed out.
         */
        public int state;

        public State(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // For example, a PlayState built with PLAY_LOADING prints state:103; the class name is
            // not included.
            return String.format("state:%d", state);
        }
    }
}
