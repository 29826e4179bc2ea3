/*
 * Groups the event payload classes. Each one holds a single public field set by its constructor,
 * except PlayAnchorVideo, which carries no data, so its type alone is the message.
 */
package com.duowan.kiwitv.livingroom.event;

import com.duowan.media.api.MediaState;

public class Event_Axn {

    public static class LiveStatusChanged {
        public boolean isPaused;

        public LiveStatusChanged(boolean isPaused) {
            this.isPaused = isPaused;
        }
    }

    public static class UpdateManuDecode {
        public boolean isHardDecode;

        public UpdateManuDecode(boolean isHardDecode) {
            this.isHardDecode = isHardDecode;
        }
    }

    public static class MediaError {
        public MediaState.PlayError mMediaError;

        public MediaError(MediaState.PlayError error) {
            this.mMediaError = error;
        }
    }

    public static class MediaStateChange {
        public MediaState.PlayState mMediaState;

        public MediaStateChange(MediaState.PlayState playState) {
            this.mMediaState = playState;
        }
    }

    public static class PlayAnchorVideo {
        public PlayAnchorVideo() {
        }
    }
}
