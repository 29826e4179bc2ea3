/*
 * Groups small event holder classes. Each one either carries a single public field set by its
 * constructor or is empty, so its type alone is the signal. They cover hard-decode support, decode
 * toggling, live pause state, playback errors and playback state.
 */
package com.duowan.media.media;

import com.dallevex.sdk.live.video.media.api.MediaState;

public class Event_Axn {

    // 当前SDK不支持硬解码
    public static class HardDecodeNotSupport {

    }

    // 请求刷新系统硬解码开关
    public static class RequestHardDecode {
        /**
         * Boxed, unlike the other flags, so an instance can carry null as well as true or false.
         */
        public Boolean enableHardDecode;

        public RequestHardDecode(Boolean enableHardDecode) {
            this.enableHardDecode = enableHardDecode;
        }
    }

    public static class LiveStatusChanged {
        public boolean isPaused;

        public LiveStatusChanged(boolean isPaused) {
            this.isPaused = isPaused;
        }
    }


    public static class UpdateManuDecode {
        public boolean isHardDecode;

        public UpdateManuDecode(boolean isHard) {
            this.isHardDecode = isHard;
        }
    }

    public static class MediaError {
        public MediaState.PlayError mMediaError;

        public MediaError(MediaState.PlayError error) {
            mMediaError = error;
        }
    }

    /**
     * Carries no data; receivers react to the type itself.
     */
    public static class PlayAnchorVideo {

    }

    public static class MediaStateChange {
        public MediaState.PlayState mMediaState;

        public MediaStateChange(MediaState.PlayState state) {
            mMediaState = state;
        }
    }

}
